/*
 * Builds the settings screen and keeps the chosen settings in static fields, so other code can
 * read them through the static getters without holding this fragment. onCreateView inflates the
 * layout, sets each control from the stored values and attaches listeners that write every change
 * straight back to those fields. setUserVisibleHint shows or hides controls for the "category"
 * extra of the host activity's intent, which defaults to 1. The custom-task button opens a dialog
 * with two unit spinners; on OK it parses the number and appends a Task subclass chosen by
 * category to the shared customTasks list.
 */
package hr.calrero.fer.ictaac.mjere.tasksolver.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.ictaac.mjere.R;

import hr.calrero.fer.ictaac.mjere.tasks.AreaTask;
import hr.calrero.fer.ictaac.mjere.tasks.ComputerTask;
import hr.calrero.fer.ictaac.mjere.tasks.LengthTask;
import hr.calrero.fer.ictaac.mjere.tasks.MassTask;
import hr.calrero.fer.ictaac.mjere.tasks.Task;
import hr.calrero.fer.ictaac.mjere.tasks.TemperatureTask;
import hr.calrero.fer.ictaac.mjere.tasks.TimeTask;
import hr.calrero.fer.ictaac.mjere.tasks.VolumeTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class Settings extends Fragment {

    /**
     * Difficulty levels 0 to 3. They match the seek bar range set in onCreateView, where getMax is
     * 3.
     */
    public static final int DIFFICULTY_CASUAL = 0;
    public static final int DIFFICULTY_EASY = 1;
    public static final int DIFFICULTY_MEDIUM = 2;
    public static final int DIFFICULTY_HARD = 3;

    /**
     * The two spinner entries sit at indexes 0 and 1, and the selection listener treats index 0 as
     * decimal. The explanation strings are joined as MULTIPLIERS_EXPLANATION plus one of the two
     * suffixes.
     */
    public static final String DECIMAL_MULTIPLIERS = "Decimalni višekratnici";
    public static final String BINARY_MULTIPLIERS = "Binarni višekratnici";
    public static final String MULTIPLIERS_EXPLANATION_BINARY = "binarne višekratnike";
    public static final String MULTIPLIERS_EXPLANATION_DECIMAL = "decimalne višekratnike";
    public static final String MULTIPLIERS_EXPLANATION = "Sustav za pretvorbu računalnih jedinica koristi ";


    /**
     * Static flags outlive the fragment's views, so a newly created Settings view starts from the
     * last stored values rather than from layout defaults.
     */
    private static boolean helperEnabled;
    private static boolean assistantEnabled;

    /**
     * The three category flags start true, so the switches, which onCreateView sets from them,
     * start on.
     */
    private static boolean timeEnabled = true;
    private static boolean lengthEnabled = true;
    private static boolean massEnabled = true;
    /**
     * True means decimal multipliers, which is spinner index 0. It also picks between the two unit
     * arrays offered for category 4 when the custom-task dialog opens.
     */
    private static boolean decimalEnabled = true;

    /**
     * Holds the seek bar progress, 0 to 3. The title shows it one higher, so progress 0 reads as
     * 1.
     */
    private static int difficulty;

    /**
     * Shared, mutable list that collects tasks added from the dialog. It is static, so it keeps
     * growing across dialog uses and fragment instances.
     */
    public static List<Task> customTasks = new ArrayList<>();

    /**
     * View references are assigned in onCreateView and stay null until then, which is why
     * setUserVisibleHint checks for null.
     */
    SeekBar difficultyBar;
    Toast toast;
    Spinner decimalSpinner;
    TextView difficultyBarTitle;
    TextView decimalSpinnerExplanation;
    Switch assistantSwitch;
    Switch timeSwitch;
    Switch massSwitch;
    Switch lengthSwitch;
    Switch helperSwitch;
    Button ownTask;


    /**
     * One-shot flags: a fill method clears the source list only while its flag is false, then
     * flips the flag so that clear never runs again. spinner2FillCleared starts true, so
     * fillSpinner2Array never clears.
     */
    boolean spinner2FillCleared = true;
    boolean spinnerFillCleared = false;

    /**
     * Called when the pager changes visibility. It only reshapes the controls once the fragment is
     * visible and its views exist. Category 0 shows the three category switches, 4 shows the
     * multiplier spinner, and any other value hides both groups.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.isVisible()) {

            Intent intent = getActivity().getIntent();
            // Missing extra means category 1, the same default used everywhere else in this class.
            int category = intent.getIntExtra("category", 1);
            // The switches are null before onCreateView runs. decimalSpinner and its explanation
            // are assigned in the same pass, so checking the switches covers them too.
            if (timeSwitch != null && massSwitch != null && lengthSwitch != null) {
                if (category != 0 && category != 4) {
                    timeSwitch.setVisibility(View.GONE);
                    massSwitch.setVisibility(View.GONE);
                    lengthSwitch.setVisibility(View.GONE);
                    decimalSpinner.setVisibility(View.GONE);
                    decimalSpinnerExplanation.setVisibility(View.GONE);
                } else if (category == 4) {
                    timeSwitch.setVisibility(View.GONE);
                    massSwitch.setVisibility(View.GONE);
                    lengthSwitch.setVisibility(View.GONE);
                    decimalSpinner.setVisibility(View.VISIBLE);
                    decimalSpinnerExplanation.setVisibility(View.VISIBLE);

                } else if (category == 0) {
                    decimalSpinner.setVisibility(View.GONE);
                    decimalSpinnerExplanation.setVisibility(View.GONE);
                    timeSwitch.setVisibility(View.VISIBLE);
                    timeSwitch.setText(R.string.time);
                    massSwitch.setVisibility(View.VISIBLE);
                    massSwitch.setText(R.string.mass);
                    lengthSwitch.setVisibility(View.VISIBLE);
                    lengthSwitch.setText(R.string.length);

                    // In category 0 at least one of the three kinds must stay on. If all are off,
                    // mass is forced on, and both the switches and the static flags are updated so
                    // they agree.
                    if(!massSwitch.isChecked() && !lengthSwitch.isChecked() && !timeSwitch.isChecked())
                    {
                        massSwitch.setChecked(true);
                        timeSwitch.setChecked(false);
                        lengthSwitch.setChecked(false);
                        setMassEnabled(true);
                        setTimeEnabled(false);
                        setLengthEnabled(false);
                    }
                }
            }
        }
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState ) {
        // Each listener here writes straight into a static field, so the change takes effect
        // without any save step.
        View view = inflater.inflate(R.layout.settings_fragment,container,false);

        // One Toast is created here and reused by checkIfAnyChecked through setText. The text
        // "default" is only a placeholder until then.
        toast = Toast.makeText(getContext(), "default", Toast.LENGTH_LONG);

        assistantSwitch = view.findViewById(R.id.assistantSetting);
        helperSwitch = view.findViewById(R.id.helper);
        difficultyBar = view.findViewById(R.id.task_difficulty);
        lengthSwitch = view.findViewById(R.id.length_switch);
        massSwitch = view.findViewById(R.id.mass_switch);
        timeSwitch = view.findViewById(R.id.time_switch);
        decimalSpinner = view.findViewById(R.id.decimal_spinner);
        ownTask = view.findViewById(R.id.own_task);
        decimalSpinnerExplanation = view.findViewById(R.id.decimal_spinner_explanation);

        // The switches show the stored choices.
        timeSwitch.setChecked(timeEnabled);
        massSwitch.setChecked(massEnabled);
        lengthSwitch.setChecked(lengthEnabled);




        // The maximum of 3 gives four positions, 0 to 3, matching the DIFFICULTY_ constants.
        difficultyBar.setMax(3);
        difficultyBar.setProgress(difficulty);
        difficultyBarTitle = view.findViewById(R.id.task_difficulty_title);
        // The shown level is difficulty + 1. For example, stored difficulty 2 displays as 3.
        difficultyBarTitle.setText(getString(R.string.tezina_zadataka) + ": " + (difficulty + 1));


        assistantSwitch.setChecked(assistantEnabled);
        helperSwitch.setChecked(helperEnabled);

        // The order matters: index 0 must be the decimal entry, because setSelection and the
        // listener both map 0 to decimal.
        List<String> decimalSpinnerArray = new ArrayList<String>();
        decimalSpinnerArray.add(DECIMAL_MULTIPLIERS);
        decimalSpinnerArray.add(BINARY_MULTIPLIERS);

        ArrayAdapter<String> decimalAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, decimalSpinnerArray);

        decimalSpinner.setAdapter(decimalAdapter);
        decimalSpinner.setSelection(decimalEnabled ? 0 : 1);

        // Click listeners read isChecked after the switch has toggled, so the stored value follows
        // the new state.
        assistantSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                assistantEnabled = assistantSwitch.isChecked();
            }
        });

        // After storing the new state, checkIfAnyChecked may switch this same switch back on if it
        // was the last one on.
        massSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                massEnabled = massSwitch.isChecked();
                checkIfAnyChecked(massSwitch);
            }
        });

        timeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeEnabled = timeSwitch.isChecked();
                checkIfAnyChecked(timeSwitch);
            }
        });

        lengthSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lengthEnabled = lengthSwitch.isChecked();
                checkIfAnyChecked(lengthSwitch);
            }
        });

        helperSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helperEnabled = helperSwitch.isChecked();
            }
        });

        // Stores the choice in two places: here and in ComputerTask via setDecimal. It also
        // rewrites the explanation text. Selecting index 1 makes decimalEnabled false and appends
        // the binary suffix.
        decimalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                decimalEnabled = i == 0;
                ComputerTask.setDecimal(decimalEnabled);
                decimalSpinnerExplanation.setText(
                        MULTIPLIERS_EXPLANATION +
                                (decimalEnabled?
                                        MULTIPLIERS_EXPLANATION_DECIMAL:
                                        MULTIPLIERS_EXPLANATION_BINARY));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // These lists are created once per view and captured by the button listener. Each dialog
        // opening clears and refills them, so both adapters work on the current contents.
        final List<String> spinnerArray = new ArrayList<String>();

        // Holds the target units. Entries are inserted by index and removed by value as the first
        // spinner changes.
        final List<String> spinner2Array = new LinkedList<>();

        // Builds a fresh dialog on every click. Unit lists, adapters, spinners and the first
        // spinner's saved-selection state are all new each time.
        ownTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("Unesite vlastiti zadatak");

// Set up the input
                final LinearLayout main = new LinearLayout(getContext());
                final EditText input = new EditText(getContext());
// Only numbers can be entered
                input.setHint("Unesite broj");
                input.setInputType(InputType.TYPE_CLASS_NUMBER);

                // Both lists are refilled with the units for the current category, and for
                // category 4 with the current multiplier system. Each target array is the source
                // array without its first entry. In category 1 the source is km, m, dm, cm, mm and
                // the target is m, dm, cm, mm.
                spinnerArray.clear();
                spinnerArray.addAll(Arrays.asList(fillSpinnerArray()));
                spinner2Array.clear();
                spinner2Array.addAll(Arrays.asList(fillSpinner2Array(spinnerArray)));

                // The adapters wrap the mutable lists directly, so list changes made in the
                // listener are what the spinners show.
                final ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, spinnerArray);
                final Spinner spinner = new Spinner(getContext());
                spinner.setAdapter(adapter1);


                final ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, spinner2Array);
                final Spinner spinner2 = new Spinner(getContext());
                spinner2.setAdapter(adapter2);
                // Keeps the chosen source unit out of the target list. Worked trace for category
                // 1: the first selection, km at 0, removes nothing, because km is not in the
                // target list. Choosing m at 1 puts km back at index 0 and removes m, giving km,
                // dm, cm, mm. Choosing dm at 2 puts m back at 1 and removes dm, giving km, m, cm,
                // mm.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    String savedTemporaryFirstSpinnerSelectedItem;
                    int savedTemporaryFirstSpinnerSelectedItemIndex;

                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                        adapter1.notifyDataSetChanged();
                        adapter2.notifyDataSetChanged();
                        // The unit chosen last time goes back to the target list at its place;
                        // there is none before the first choice.
                        if(savedTemporaryFirstSpinnerSelectedItem != null)
                        spinner2Array.add(savedTemporaryFirstSpinnerSelectedItemIndex, savedTemporaryFirstSpinnerSelectedItem);
                        // Stores the source unit and its index in the source list. That index is
                        // where it is put back on the next selection.
                        savedTemporaryFirstSpinnerSelectedItem = spinnerArray.get(position);
                        savedTemporaryFirstSpinnerSelectedItemIndex = position;
                        Toast.makeText(getActivity().getApplicationContext(),
                                "označeno je " + position,
                                Toast.LENGTH_SHORT);
                        // remove(Object) drops the first equal entry. It does nothing when the
                        // unit is absent, as with the first source unit.
                        spinner2Array.remove(spinnerArray.get(position));




                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                // The separator shows the power for area (category 1) and volume (category 2). For
                // example, category 1 reads as a number, a unit, "^2 = ", a unit and "^2".
                TextView between = new TextView(getContext());
                between.setTextSize(20);
                between.setText(" = ");

                Intent intent = getActivity().getIntent();
                int category = intent.getIntExtra("category", 1);
                if (category == 1) {
                    between.setText("^2 = ");
                } else if (category == 2) {
                    between.setText("^3 = ");
                }

                // The LinearLayout's default orientation is horizontal, so the input, spinners and
                // labels form one row.
                main.setPadding(20, 20, 20, 20);
// Set up the input
                main.addView(input);
                main.addView(spinner);
                main.addView(between);
                main.addView(spinner2);
                // The trailing power label is added only for categories 1 and 2. It follows the
                // second spinner.
                if(category == 1 || category == 2) {
                    TextView end = new TextView(getContext());
                    switch (category) {
                        case 1: {
                            end.setText("^2");
                            break;
                        }
                        case 2: {
                            end.setText("^3");
                            break;
                        }
                    }
                    end.setTextSize(20);
                    main.addView(end);
                }
                builder.setView(main);


// Set up the buttons
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The size before adding is compared afterwards. An unchanged size means
                        // addTask added nothing, even though it threw no exception.
                        int numberOfTasks = customTasks.size();

                        String m_Text = input.getText().toString();
                        String firstUnit = spinner.getSelectedItem().toString();
                        String secondUnit = spinner2.getSelectedItem().toString();
                        // "°C" is shortened to "C" only for the values passed to addTask. The
                        // success toast still reads the spinner items, so it shows "°C".
                        if(firstUnit.equals("°C")) firstUnit = "C";
                        if(secondUnit.equals("°C")) secondUnit = "C";
                        try {
                            // Empty input or a value beyond int range throws
                            // NumberFormatException, which the outer catch reports. The numeric
                            // input type allows only digits, so a minus sign cannot be typed.
                            int number = Integer.parseInt(m_Text);


                            // Any exception from a Task constructor is caught here and shown as a
                            // unit error. success then stays false, so no second message follows.
                            boolean success = false;
                            try {
                                addTask(firstUnit, secondUnit, number, customTasks);
                                success = true;
                            } catch(Exception ex){
                                toast.makeText(getContext(), "Mjerne jedinice nisu pravilno navedene",
                                        Toast.LENGTH_LONG).show();

                            }

                            Intent intent = getActivity().getIntent();
                            int category = intent.getIntExtra("category", 1);
                            if (success) {
                                // In category 0, a rejected unit pair gets one toast from addTask
                                // and a second one here. For example, category 1 with input 5, km
                                // and m shows "Dodano: 5km^2 = ?m^2".
                                if (customTasks.size() == numberOfTasks) {
                                    toast.makeText(getContext(), "Mjerne jedinice nisu pravilno navedene",
                                            Toast.LENGTH_LONG).show();
                                } else if(category == 1) {
                                    toast.makeText(getContext(), "Dodano: " + m_Text +
                                            spinner.getSelectedItem().toString() +
                                            "^2 = ?" + spinner2.getSelectedItem().toString() +
                                            "^2",
                                            Toast.LENGTH_LONG).show();
                                } else if(category == 2) {
                                    toast.makeText(getContext(), "Dodano: " + m_Text +
                                                    spinner.getSelectedItem().toString() +
                                                    "^3 = ?" + spinner2.getSelectedItem().toString() +
                                                    "^3",
                                            Toast.LENGTH_LONG).show();
                                }
                                else {
                                    toast.makeText(getContext(), "Dodano: " + m_Text +
                                                    spinner.getSelectedItem().toString() +
                                                    " = ?" + spinner2.getSelectedItem().toString()
                                                   ,
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        catch(NumberFormatException e) {
                            toast.makeText(getContext(), "Broj mora biti pravilno definiran",
                                    Toast.LENGTH_LONG).show();
                        }

                    }
                });
                // Cancel only closes the dialog, so customTasks is left unchanged.
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                // Focusing the input and asking for a visible soft input state opens the keyboard
                // together with the dialog.
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
                input.requestFocus();
                alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }

            // Chooses the Task subclass by category. Only category 0 checks the unit pair: it
            // groups the first unit as mass, length or time and rejects a second unit from another
            // group. A first unit outside these groups, or a category outside 0 to 4, adds
            // nothing, and the caller's size check reports that.
            private void addTask(String firstUnit, String secondUnit, int number, List<Task> customTasks) {
                Intent intent = getActivity().getIntent();
                int category = intent.getIntExtra("category", 1);
                switch (category) {
                    case 0: {
                        switch(firstUnit){
                            case "t":
                            case "kg":
                            case "dg":
                            case "g": {
                                // String.matches tests the whole string against the alternatives.
                                // So "m" matches the length entry, while "minuta" matches only its
                                // own entry.
                                if(!secondUnit.matches("km|m|dm|cm|mm|dan|sat|minuta|sekunda|milisekunda")) {
                                    customTasks.add(new MassTask(number, firstUnit, secondUnit));
                                }else{
                                    Toast.makeText(getContext(), "Mjerne jedinice nisu pravilno navedene", Toast.LENGTH_LONG).show();
                                }
                                break;
                            }
                            case "km":
                            case "m":
                            case "dm":
                            case "cm":
                            case "mm": {
                                if(!secondUnit.matches("t|kg|dg|g|dan|sat|minuta|sekunda|milisekunda")) {
                                    customTasks.add(new LengthTask(number, firstUnit, secondUnit));
                                }else{
                                    Toast.makeText(getContext(), "Mjerne jedinice nisu pravilno navedene", Toast.LENGTH_LONG).show();
                                }
                                break;
                            }
                            case "dan":
                            case "sat":
                            case "minuta":
                            case "sekunda":
                            case "milisekunda": {
                                if(!secondUnit.matches("t|kg|dg|g|km|m|dm|cm|mm")) {
                                    customTasks.add(new TimeTask(number, firstUnit, secondUnit));
                                }else{
                                    Toast.makeText(getContext(), "Mjerne jedinice nisu pravilno navedene", Toast.LENGTH_LONG).show();
                                }
                                break;
                            }
                        }
                        break;

                    }

                    // Categories 1 to 4 add without checking the units here. Rejecting a pair is
                    // left to each Task constructor's exceptions.
                    case 1: {
                        customTasks.add(new AreaTask(number, firstUnit, secondUnit));

                        break;
                    }
                    case 2: {
                        customTasks.add(new VolumeTask(number, firstUnit, secondUnit));
                        break;
                    }
                    case 3: {
                        customTasks.add(new TemperatureTask(number, firstUnit, secondUnit));
                        break;
                    }
                    case 4: {
                        customTasks.add(new ComputerTask(number, firstUnit, secondUnit));
                        break;
                    }
                }

            }

            // Returns the target units for the current category. Each array matches
            // fillSpinnerArray's array for the same category minus its first entry. The units for
            // category 4 depend on decimalEnabled at the moment of the call.
            private String[] fillSpinner2Array(List<String> spinnerArray) {
                String units[];
                Intent intent = getActivity().getIntent();
                int category = intent.getIntExtra("category", 1);

                // The passed list would be cleared only while spinner2FillCleared is false, which
                // it never is.
                if(spinner2FillCleared == false){
                    spinnerArray.clear();
                    spinner2FillCleared = !spinner2FillCleared;
                }
                // The default branch covers any category outside 0 to 4 with the category 0 units.
                switch (category) {
                    case 0: {
                        units = new String[]{"kg", "dg", "g", "km", "m", "dm", "cm", "mm", "dan", "sat",
                                "minuta", "sekunda", "milisekunda"};
                        break;
                    }
                    case 1:
                    case 2: {
                        units = new String[]{"m", "dm", "cm", "mm"};
                        break;
                    }
                    case 3: {
                        units = new String[]{"K"};
                        break;
                    }
                    case 4: {
                        units = decimalEnabled ?
                                new String[]{"GB", "MB", "KB", "B"} :
                                new String[]{"GiB", "MiB", "KiB", "B"};
                        break;
                    }
                    default: {
                        units = new String[]{"kg", "dg", "g", "km",
                                "m", "dm", "cm", "mm", "dan", "sat", "minuta", "sekunda", "milisekunda"};
                    }
                }
                return units;
            }

            // Returns the source units for the current category. The one-shot clear below acts on
            // the captured source list, not on a parameter.
            private String[] fillSpinnerArray( ){

                Intent intent = getActivity().getIntent();
                int category = intent.getIntExtra("category", 1);

                // Clears the list on the first call only. The caller clears and refills the list
                // anyway, so later calls skip this step.
                if(spinnerFillCleared == false){
                    spinnerArray.clear();
                    spinnerFillCleared = !spinnerFillCleared;
                }

                String units[];
                switch (category) {
                    case 0: {
                        units = new String[]{"t", "kg", "dg", "g", "km", "m", "dm", "cm", "mm", "dan",
                                "sat", "minuta", "sekunda", "milisekunda"};
                        break;
                    }
                    case 1:
                    case 2: {
                        units = new String[]{"km", "m", "dm", "cm", "mm"};
                        break;
                    }
                    case 3: {
                        units = new String[]{"°C", "K"};
                        break;
                    }
                    case 4: {
                        units = decimalEnabled ?
                                new String[]{"TB", "GB", "MB", "KB", "B"}:
                                new String[]{"TiB", "GiB", "MiB", "KiB", "B"};
                        break;
                    }
                    default: {
                        units = new String[]{"t", "kg", "dg", "g", "km",
                                "m", "dm", "cm", "mm", "dan", "sat", "minuta", "sekunda", "milisekunda"};
                    }
                }
                return units;
            }

            private void fillSpinnerArray(List<String> spinnerArray) {
            }
        });

        // Store and title update happen on every progress change, whether from a drag or from
        // setProgress.
        difficultyBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress stays within 0 to 3 because of setMax(3). getDifficulty therefore
                // returns one of the DIFFICULTY_ constants.
                difficulty = progress;
                difficultyBarTitle.setText(getString(R.string.tezina_zadataka) + ": " + (difficulty + 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        return view;
    }

    /**
     * Undoes turning off the last of the three category switches. It shows the shared toast, turns
     * the given switch back on, and sets the matching static flag. The flag is found by comparing
     * the switch's lowercased text with "duljina" and "vrijeme"; any other text sets mass.
     */
    private void checkIfAnyChecked(Switch sw){
        if(!massSwitch.isChecked() && !lengthSwitch.isChecked() && !timeSwitch.isChecked()){
            toast.setText("Barem jedna od kategorija mora biti uključena");
            toast.show();
            sw.setChecked(true);
            // Matching by visible text means a label that differs from both strings falls through
            // to setMassEnabled, even when the switch is not the mass switch.
            switch(sw.getText().toString().toLowerCase()){
                case "duljina":
                    setLengthEnabled(true);
                    break;
                case "vrijeme":
                    setTimeEnabled(true);
                    break;
                default:
                    setMassEnabled(true);
                    break;
            }

        }
    }

    /**
     * The static getters return the last stored values, including the initial field values if no
     * view was ever created.
     */
    public static boolean isTimeEnabled() {
        return timeEnabled;
    }

    public static boolean isMassEnabled() {
        return massEnabled;
    }

    public static boolean isLengthEnabled() {
        return lengthEnabled;
    }

    public static boolean isAssistantEnabled() {
        return assistantEnabled;
    }

    public static boolean isHelperEnabled() {
        return helperEnabled;
    }

    /**
     * These static setters change only the stored flag. A switch already on screen keeps its state
     * until onCreateView runs again.
     */
    public static void setAssistantEnabled(boolean assistantEnabled) {
        Settings.assistantEnabled = assistantEnabled;
    }

    public static void setHelperEnabled(boolean helperEnabled) {
        Settings.helperEnabled = helperEnabled;
    }

    /**
     * Replaces the field reference only. No click listener is attached to the given switch.
     */
    public void setAssistantSwitch(Switch assistantSwitch) {
        this.assistantSwitch = assistantSwitch;
    }


    /**
     * Called by setUserVisibleHint and checkIfAnyChecked to keep the flags in step with the
     * switches they change.
     */
    public static void setLengthEnabled(boolean lengthEnabled) {
        Settings.lengthEnabled = lengthEnabled;
    }

    public static void setMassEnabled(boolean massEnabled) {
        Settings.massEnabled = massEnabled;
    }

    public static void setTimeEnabled(boolean timeEnabled) {
        Settings.timeEnabled = timeEnabled;
    }


    /**
     * Returns 0 to 3 as set by the seek bar, or 0 before any change.
     */
    public static int getDifficulty() {
        return difficulty;
    }

    /**
     * True unless the binary entry, index 1, was last chosen in the multiplier spinner.
     */
    public static boolean isDecimalEnabled() {
        return decimalEnabled;
    }
}
