/*
 * Runs a unit-conversion exercise screen. It shows a number with a source unit and a target unit,
 * reads the typed answer and compares it with the task's validResponse, then plays a sound and an
 * animation before loading the next task. onCreateView binds the views and calls runCategory. In
 * regular mode, runCategory builds a generator for the category number taken from the activity
 * intent. While Settings.customTasks holds entries, it instead takes tasks from the head of that
 * list and numbers them. New tasks go through the changeTask AsyncTask, which waits 1.5 s off the
 * main thread, then renders the task, sets the title and refreshes the helper text. The fields
 * validResponse, currentTask, category, taskNumber, first and justEmptied are shared by the
 * listeners, the async tasks and setUserVisibleHint, so a render must set them before
 * setTutorialValues reads them.
 */
package hr.calrero.fer.ictaac.mjere.tasksolver.fragments;

import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.ictaac.mjere.R;

import hr.calrero.fer.ictaac.mjere.taskgenerators.AreaTaskGenerator;
import hr.calrero.fer.ictaac.mjere.taskgenerators.ComputerTaskGenerator;
import hr.calrero.fer.ictaac.mjere.taskgenerators.LengthTaskGenerator;
import hr.calrero.fer.ictaac.mjere.taskgenerators.MassTaskGenerator;
import hr.calrero.fer.ictaac.mjere.taskgenerators.TemperatureTaskGenerator;
import hr.calrero.fer.ictaac.mjere.taskgenerators.TimeTaskGenerator;
import hr.calrero.fer.ictaac.mjere.taskgenerators.VolumeTaskGenerator;
import hr.calrero.fer.ictaac.mjere.tasks.AreaTask;
import hr.calrero.fer.ictaac.mjere.tasks.ComputerTask;
import hr.calrero.fer.ictaac.mjere.tasks.LengthTask;
import hr.calrero.fer.ictaac.mjere.tasks.MassTask;
import hr.calrero.fer.ictaac.mjere.tasks.Task;
import hr.calrero.fer.ictaac.mjere.tasks.TemperatureTask;
import hr.calrero.fer.ictaac.mjere.tasks.TimeTask;
import hr.calrero.fer.ictaac.mjere.tasks.VolumeTask;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

public class SolveTasks extends Fragment {

    EditText responseInput;
    TextView toConvert;
    TextView convertedType;
    /**
     * Answer of the task on screen, set by the output methods. The assistant button and
     * setTutorialValues read it; the check listeners compare against validResponse, which the
     * output methods set to the same value.
     */
    double currentValidAnswer;
    TextView helpText;
    public Button assistant;
    TextView currentCategory;

    public int getExtras() {
        return extras;
    }

    public void setExtras(int extras) {
        this.extras = extras;
    }

    Task currentTask;

    /**
     * Count of custom tasks shown since the page last became visible, used for the "N. zadatak"
     * title in changeTask.onPostExecute. It is reset to 0 when the page is hidden, and a value of
     * 0 makes runCategory hide the task views until the first custom task is rendered.
     */
    private int taskNumber;
    private int extras;


    /**
     * These values match rand.nextInt(3) + 1 in firstCategory, which yields 1, 2 or 3.
     */
    public static final int LENGTH_TASK = 1;
    public static final int TIME_TASK = 2;
    public static final int MASS_TASK = 3;

    /**
     * Read from the "category" intent extra in onCreateView, defaulting to 0, and passed to
     * runCategory each time the page becomes visible.
     */
    private int categoryNumber;
    private String category;

    Button checkButton;

    /**
     * first is set when the page becomes visible with custom tasks queued, so changeTask gives the
     * first custom task a numbered title; onPostExecute clears it. justEmptied marks that the last
     * queued task was just removed, so that task still gets a numbered title.
     */
    boolean first = false;
    boolean justEmptied = false;

    /**
     * Value the check listeners compare the parsed input with: within 1e-9 for custom, area,
     * volume, temperature and computer tasks, within 0.001 for the first category.
     */
    private double validResponse;

    View view;


    /**
     * Called when the page's visibility changes. Becoming visible refreshes the helper, the
     * buttons and the task. Becoming hidden resets the numbering and drops any queued custom
     * tasks, so they do not carry over to the next visit.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Custom tasks queued before the page shows mark the next render as the start of a
            // numbered series.
            if (!Settings.customTasks.isEmpty()) {
                first = true;
            }

            // helpText is bound only in onCreateView, so null means the view does not exist yet
            // and all view work is skipped.
            if (helpText != null) {

                if (Settings.isHelperEnabled()) {
                    enableTutorial();
                } else {
                    disableTutorial();
                }
                // With length, time and mass all off, the loop in firstCategory could never pick a
                // task, so the buttons are disabled and a message is shown. Mass is then switched
                // back on in Settings, which lets that loop end on a later run. The check does not
                // depend on categoryNumber.
                if (!Settings.isTimeEnabled() && !Settings.isLengthEnabled() && !Settings.isMassEnabled()) {
                    currentCategory.setText("Odaberite barem jednu kategoriju");
                    checkButton.setEnabled(false);
                    assistant.setEnabled(false);
                    Settings.setMassEnabled(true);
                    disableTutorial();
                    Log.d("nothing", "enabled");
                } else {
                    currentCategory.setText(category);
                    checkButton.setEnabled(true);
                    assistant.setEnabled(true);
                    Log.d("something", "enabled");

                    if (assistant != null) {
                        if (Settings.isAssistantEnabled()) {
                            if (assistant.getVisibility() != View.VISIBLE) {
                                assistant.setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.FadeIn).playOn(assistant);
                            }
                        } else {
                            if (assistant.getVisibility() != View.GONE) {
                                assistant.setVisibility(View.GONE);
                            }
                        }

                        // The task and the check listener are replaced each time the page becomes
                        // visible. With custom tasks queued, this starts the numbered series.
                        // setTutorialValues then fills the helper from currentTask.
                        runCategory(categoryNumber);
                        setTutorialValues();
                        YoYo.with(Techniques.FadeIn).playOn(checkButton);
                    }
                }
            }

        } else {
            taskNumber = 0;
            Settings.customTasks.clear();
        }
    }

    /**
     * Flashes the three task views for 500 ms and writes validResponse into the input by string
     * concatenation, so 2.5 becomes "2.5" and 3000 becomes "3000.0".
     */
    private void newTaskAnimations(){
        YoYo.with(Techniques.Flash).duration(500).playOn(toConvert);
        YoYo.with(Techniques.Flash).duration(500).playOn(convertedType);
        YoYo.with(Techniques.Flash).duration(500).playOn(responseInput);
        responseInput.setText(validResponse+"");
    }
    /**
     * Hides the helper only if it is currently visible.
     */
    private void disableTutorial() {
        if(helpText.getVisibility() == View.VISIBLE){
            helpText.setVisibility(View.GONE);
        }
    }

    /**
     * Fades the helper in only when it was not already visible, so repeated calls do not replay
     * the animation. The text is refreshed either way.
     */
    private void enableTutorial() {
        if(helpText.getVisibility() != View.VISIBLE){
            helpText.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FadeIn).playOn(helpText);
        }
        setTutorialValues();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the host attaches it.
        view = inflater.inflate(R.layout.solver_fragment, container, false);

        toConvert = view.findViewById(R.id.toConvert);
        convertedType = view.findViewById(R.id.convertedType);
        responseInput = view.findViewById(R.id.responseInput);
        checkButton = view.findViewById(R.id.checkButton);
        assistant = view.findViewById(R.id.assistant);
        currentCategory = view.findViewById(R.id.currentTask);
        helpText = view.findViewById(R.id.tutorial);
        // The helper starts hidden; setUserVisibleHint shows it when the helper setting is on.
        helpText.setVisibility(View.GONE);

        // Enter in the answer field acts as a press of the check button. Only ACTION_DOWN is
        // handled, so one key press checks once rather than on both down and up. Returning true
        // consumes the key so the field does not handle it too.
        responseInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    if (checkButton.isEnabled()) checkButton.performClick();
                    return true;
                }
                return false;
            }
        });

        if(!Settings.isAssistantEnabled()){
            assistant.setVisibility(View.GONE);
        }

        // An absent extra gives 0, which runCategory maps to firstCategory.
        categoryNumber = getActivity().getIntent().getIntExtra("category", 0);

        runCategory(categoryNumber);

        // Fills in the correct answer and presses check, so it follows exactly the path of a typed
        // correct answer. US symbols with '.' as the separator keep the text readable by
        // Double.parseDouble. The pattern drops trailing zeros and keeps up to 12 decimals, so
        // 2500.0 becomes "2500" and 0.0025 stays "0.0025".
        assistant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
                otherSymbols.setDecimalSeparator('.');
                otherSymbols.setGroupingSeparator('\0');
                DecimalFormat df = new DecimalFormat("####.############", otherSymbols);
                String answer = df.format(currentValidAnswer);

                responseInput.setText(answer);
                if (answer.length() > 5) {
                    responseInput.moveCursorToVisibleOffset();
                }

                checkButton.performClick();
            }
        });

        return view;

    }

    /**
     * Has two modes. With the custom queue empty, it dispatches on the category number (0 to 4,
     * anything else acts as 0). Otherwise it takes the queue head, removes it and renders it
     * through changeTask, and it installs a listener that moves on to the next queued task or,
     * once the queue is empty, returns to regular tasks. Every call replaces the check button's
     * listener.
     */
    public void runCategory(int category) {
        if (Settings.customTasks.isEmpty()) {
            switch (category) {
                case 0:
                    firstCategory();
                    break;
                case 1:
                    secondCategory();
                    break;
                case 2:
                    thirdCategory();
                    break;
                case 3:
                    fourthCategory();
                    break;
                case 4:
                    fifthCategory();
                    break;
                default:
                    firstCategory();
            }
        } else {
            determineCurrentTask();
            // The head is removed before rendering, so the queue then holds only the tasks still
            // to come; justEmptied marks the last one.
            Settings.customTasks.remove(0);
            if (Settings.customTasks.isEmpty()) {
                justEmptied = true;
            }

            // For the first custom task the task views stay hidden during the 1.5 s delay;
            // changeTask.onPostExecute makes them visible again.
            if (taskNumber == 0) {
                toConvert.setVisibility(View.GONE);
                convertedType.setVisibility(View.GONE);
                responseInput.setVisibility(View.GONE);
                checkButton.setVisibility(View.GONE);
                helpText.setVisibility(View.GONE);
            }

            new changeTask().execute(currentTask);

            // Keeps the regular category number for the listener, so that it is used again once
            // the queue runs out.
            final int cat = category;

            checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Double userResponse;

                    // Empty or non-numeric input makes parseDouble throw, and the press is ignored
                    // without any wrong-answer feedback.
                    try {
                        userResponse = Double.parseDouble(responseInput.getText().toString());
                    } catch (Exception e) {
                        return;
                    }

                    // Tolerance of 1e-9: for an answer of 0.3, input "0.30000000001" differs by
                    // 1e-11 and is accepted, while "0.301" is rejected.
                    if (Math.abs(userResponse - validResponse) > 0.000000001) {
                        playWrongAnimations();

                    } else {
                        playCorrectAnimations();

                        if (Settings.customTasks.isEmpty()) {
                            checkButton.setEnabled(false);
                            assistant.setEnabled(false);
                            new goBackToRegularTasks().execute(cat);
                        } else {
                            runCategory(cat);
                        }
                    }
                }
            });
        }

    }

    /**
     * Reads the head of Settings.customTasks without removing it; runCategory removes it
     * afterwards. The list must be non-empty. A task of a type outside this chain leaves
     * currentTask unchanged.
     */
    private void determineCurrentTask() {
        Task task = Settings.customTasks.get(0);
        if (task instanceof LengthTask) {
            currentTask = task;

        } else if (task instanceof MassTask) {
            currentTask = task;

        } else if (task instanceof TimeTask) {
            currentTask = task;

        } else if (task instanceof AreaTask) {
            currentTask = task;

        } else if (task instanceof VolumeTask) {
            currentTask = task;

        } else if (task instanceof TemperatureTask) {
            currentTask = task;

        } else if (task instanceof ComputerTask) {
            currentTask = task;

        }
    }

    /**
     * Computer-unit tasks. The first task comes from getCurrentTask and is shown at once, with no
     * delay. The listener keeps the same generator, so each correct answer takes the next task
     * from generateTask and shows it after changeTask's 1.5 s pause.
     */
    private void fifthCategory() {
        category = "Mjerne jedinice za količinu informacija";
        currentCategory.setText(category);

        final ComputerTaskGenerator taskGenerator = new ComputerTaskGenerator();
        final ComputerTask task = (ComputerTask) taskGenerator.getCurrentTask();
        currentTask = task;
        outputTask(task);

        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Double userResponse;

                try {
                    userResponse = Double.parseDouble(responseInput.getText().toString());
                } catch (Exception e) {
                    return;
                }

                if (Math.abs(userResponse - validResponse) > 0.000000001) {
                    playWrongAnimations();

                } else {
                    ComputerTask myTask = (ComputerTask) taskGenerator.generateTask();
                    currentTask = myTask;

                    playCorrectAnimations();
                    new changeTask().execute(myTask);
                }
            }
        });
    }

    /**
     * Temperature tasks, with the same flow as fifthCategory: the first task is shown at once, and
     * later ones come from the same generator through changeTask.
     */
    private void fourthCategory() {
        category = "Mjerne jedinice za temperaturu";
        currentCategory.setText(category);

        final TemperatureTaskGenerator taskGenerator = new TemperatureTaskGenerator();
        final TemperatureTask task = (TemperatureTask) taskGenerator.getCurrentTask();
        currentTask = task;
        outputTask(task);

        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Double userResponse;

                try {
                    userResponse = Double.parseDouble(responseInput.getText().toString());
                } catch (Exception e) {
                    return;
                }

                if (Math.abs(userResponse - validResponse) > 0.000000001) {
                    playWrongAnimations();

                } else {
                    TemperatureTask myTask = (TemperatureTask) taskGenerator.generateTask();
                    currentTask = myTask;

                    playCorrectAnimations();
                    new changeTask().execute(myTask);
                }
            }
        });
    }

    /**
     * Volume tasks. They are rendered by outputVolumeTask, which adds the cubed superscript, both
     * for the first task and through changeTask for later ones.
     */
    private void thirdCategory() {
        category = "Mjerne jedinice za obujam";
        currentCategory.setText(category);

        final VolumeTaskGenerator taskGenerator = new VolumeTaskGenerator();
        final VolumeTask task = (VolumeTask) taskGenerator.getCurrentTask();
        currentTask = task;
        outputVolumeTask(task);

        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Double userResponse;

                try {
                    userResponse = Double.parseDouble(responseInput.getText().toString());
                } catch (Exception e) {

                    return;
                }

                if (Math.abs(userResponse - validResponse) > 0.000000001) {
                    playWrongAnimations();
                } else {
                    VolumeTask myTask = (VolumeTask) taskGenerator.generateTask();
                    currentTask = myTask;
                    playCorrectAnimations();
                    new changeTask().execute(myTask);
                }
            }
        });
    }

    /**
     * The number is cast to int, so any fraction is dropped (2.7 shows as "2"). A superscript 3 is
     * added to both unit names through HTML. The input is cleared, and both answer fields get the
     * task's validResponse.
     */
    private void outputVolumeTask(VolumeTask task) {
        currentValidAnswer = task.validResponse();

        toConvert.setText(Html.fromHtml((int) task.getNum() + " " + task.getStringType() + "<sup><small>3</small></sup> = "));
        convertedType.setText(Html.fromHtml(task.getStringRespType() + "<sup><small>3</small></sup>"));
        convertedType.setTextSize(35);
        toConvert.setTextSize(35);
        responseInput.setText("");
        validResponse = task.validResponse();
    }

    /**
     * Area tasks, with the same flow as thirdCategory but rendered through outputAreaTask with a
     * squared superscript.
     */
    private void secondCategory() {
        // area tasks
        category = "Mjerne jedinice za površinu";
        currentCategory.setText(category);

        final AreaTaskGenerator taskGenerator = new AreaTaskGenerator();
        final AreaTask task = (AreaTask) taskGenerator.getCurrentTask();
        currentTask = task;
        outputAreaTask(task);

        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Double userResponse;

                try {
                    userResponse = Double.parseDouble(responseInput.getText().toString());
                } catch (Exception e) {
                    return;
                }

                if (Math.abs(userResponse - validResponse) > 0.000000001) {
                    playWrongAnimations();

                } else {
                    AreaTask myTask = (AreaTask) taskGenerator.generateTask();
                    currentTask = myTask;

                    playCorrectAnimations();
                    new changeTask().execute(myTask);
                }
            }
        });
    }


    /**
     * Plays the "no" sound through a new MediaPlayer, shakes the check button for 700 ms and
     * wobbles the input for 500 ms.
     */
    private void playWrongAnimations() {
        MediaPlayer mp = MediaPlayer.create(view.getContext(), R.raw.no);
        mp.setOnCompletionListener(MediaPlayer::release);
        mp.start();

        YoYo.with(Techniques.Shake).delay(0).duration(700).playOn(checkButton);
        YoYo.with(Techniques.Wobble).duration(500).playOn(responseInput);
    }

    /**
     * The 1500 ms flash matches the 1.5 s sleep in changeTask, so the next task appears about when
     * the flash ends.
     */
    private void playCorrectAnimations() {
        MediaPlayer mp = MediaPlayer.create(view.getContext(), R.raw.yes);
        mp.setOnCompletionListener(MediaPlayer::release);
        mp.start();

        YoYo.with(Techniques.Flash).duration(1500).playOn(toConvert);
        YoYo.with(Techniques.Flash).duration(1500).playOn(convertedType);
        YoYo.with(Techniques.Flash).duration(1500).playOn(responseInput);
    }

    /**
     * Same as outputVolumeTask, but with a superscript 2. Area and volume text is 35 sp, while
     * outputTask uses 40 sp.
     */
    private void outputAreaTask(AreaTask task) {
        currentValidAnswer = task.validResponse();

        toConvert.setText(Html.fromHtml((int) task.getNum() + " " + task.getStringType() + "<sup><small>2</small></sup> = "));
        convertedType.setText(Html.fromHtml(task.getStringRespType() + "<sup><small>2</small></sup>"));
        convertedType.setTextSize(35);
        toConvert.setTextSize(35);

        responseInput.setText("");
        validResponse = task.validResponse();
    }

    /**
     * Renders length, time, mass, temperature and computer tasks as plain text, with the number
     * cast to int. A target unit of "C" is shown as "°C"; other units are shown as given.
     */
    private void outputTask(Task task) {
        currentValidAnswer = task.validResponse();

        toConvert.setText((int) task.getNum() + " " + task.getStringType() + " = ");

        Log.d("respType", task.getStringRespType());

        if (task.getStringRespType().equals("C")) {
            convertedType.setText("°" + task.getStringRespType());
        } else {

            convertedType.setText(task.getStringRespType());
        }

        convertedType.setTextSize(40);
        toConvert.setTextSize(40);

        responseInput.setText("");
        validResponse = task.validResponse();
    }

    /**
     * Picks a random type from 1 to 3 and retries until it picks an enabled one, so at least one
     * of length, time or mass must be enabled. A fresh generator is made on each pick. Length uses
     * generateTask, while time and mass use getCurrentTask.
     */
    private void firstCategory() {
        boolean passed = false;
        Random rand = new Random();
        while (!passed) {
            int type_of_task = rand.nextInt(3) + 1;

            if (Settings.isLengthEnabled() && LENGTH_TASK == type_of_task) {
                category = "Duljina";
                currentCategory.setText(category);
                LengthTaskGenerator taskGenerator = new LengthTaskGenerator();
                LengthTask task = (LengthTask) taskGenerator.generateTask();
                currentTask = task;
                outputTask(task);
                passed = true;
            } else if (TIME_TASK == type_of_task && Settings.isTimeEnabled()) {
                category = "Vrijeme";
                currentCategory.setText(category);
                TimeTaskGenerator taskGenerator = new TimeTaskGenerator();
                TimeTask task = (TimeTask) taskGenerator.getCurrentTask();
                currentTask = task;
                outputTask(task);
                passed = true;
            } else if (MASS_TASK == type_of_task && Settings.isMassEnabled()) {
                category = "Masa";
                currentCategory.setText(category);
                MassTaskGenerator taskGenerator = new MassTaskGenerator();
                MassTask task = (MassTask) taskGenerator.getCurrentTask();
                currentTask = task;
                outputTask(task);
                passed = true;
            }
        }

        // This listener allows a looser 0.001 tolerance: for 1.5, "1.5009" is accepted and "1.502"
        // is rejected. On a correct answer it draws a new random enabled type. The title changes
        // at once, while the task appears after changeTask's delay. Empty or non-numeric input is
        // only logged.
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                responseInput.setTextSize(40);
                try {
                    Double userResponse = Double.parseDouble(responseInput.getText().toString());
                    if (Math.abs(userResponse - validResponse) > 0.001) {
                        playWrongAnimations();

                    } else {
                        Random rand = new Random();
                        boolean passed = false;
                        while (!passed) {
                            int type_of_task = rand.nextInt(3) + 1;

                            if (Settings.isLengthEnabled() && LENGTH_TASK == type_of_task) {
                                category = "Duljina";
                                currentCategory.setText(category);
                                LengthTaskGenerator taskGenerator = new LengthTaskGenerator();
                                LengthTask task = (LengthTask) taskGenerator.generateTask();
                                currentTask = task;
                                new changeTask().execute(task);
                                passed = true;
                            } else if (TIME_TASK == type_of_task && Settings.isTimeEnabled()) {
                                category = "Vrijeme";
                                currentCategory.setText(category);
                                TimeTaskGenerator taskGenerator = new TimeTaskGenerator();
                                TimeTask task = (TimeTask) taskGenerator.getCurrentTask();
                                currentTask = task;
                                new changeTask().execute(task);
                                passed = true;
                            } else if (MASS_TASK == type_of_task && Settings.isMassEnabled()) {
                                category = "Masa";
                                currentCategory.setText(category);
                                MassTaskGenerator taskGenerator = new MassTaskGenerator();
                                MassTask task = (MassTask) taskGenerator.getCurrentTask();
                                currentTask = task;
                                new changeTask().execute(task);
                                passed = true;
                            }
                        }

                        playCorrectAnimations();
                    }

                } catch (NumberFormatException e) {
                    Log.e("number parsing", "Couldn't parse number");
                } catch (NullPointerException e) {
                    Log.e("number parsing", "User didn't input anything");

                }
            }
        });
    }


    /**
     * Writes a two-line worked conversion. The per-unit factor is derived as validResponse /
     * getNum: for 3 km to m with validResponse 3000, the factor is 1000, giving "1 km = 1000 m"
     * and "3 km = (3 • 1000) m". A getNum of zero makes the factor infinite or NaN. This formatter
     * and String.format follow the device locale, unlike the assistant's US formatter. A null
     * currentTask leaves the text unchanged.
     */
    private void setTutorialValues() {
        DecimalFormat df = new DecimalFormat("####.############");

        String answer = df.format(currentValidAnswer);

        // tutorial values
        if (currentTask instanceof TemperatureTask) {
            if (currentTask.getStringType().equals("K")) {
                // Temperature uses a fixed 273.15 offset instead of a factor, e.g. "300 K = 300 -
                // 273.15 °C".
                helpText.setText(String.format("%.0f K = %.0f - %.2f °C", currentTask.getNum(), currentTask.getNum(), TemperatureTask.KELVIN));
            } else {
                helpText.setText(String.format("%.0f °C = %.0f + %.2f K", currentTask.getNum(), currentTask.getNum(), TemperatureTask.KELVIN));
            }
        } else {
            // String.format returns plain text, so the superscript spans are appended separately
            // after setText to keep their formatting.
            Spanned sup2 = Html.fromHtml("<sup>2</sup>");
            Spanned sup3 = Html.fromHtml("<sup>3</sup>");

            if (currentTask instanceof AreaTask) {
                helpText.setText(String.format("%d %s", 1, currentTask.getStringType()));
                helpText.append(sup2);
                helpText.append(String.format(" = %s %s", df.format(validResponse / currentTask.getNum()), currentTask.getStringRespType()));
                helpText.append(sup2);

                helpText.append(String.format("\n%.0f %s", currentTask.getNum(), currentTask.getStringType()));
                helpText.append(sup2);
                helpText.append(String.format(" = (%.0f • %s) %s", currentTask.getNum(), df.format(validResponse / currentTask.getNum()), currentTask.getStringRespType()));
                helpText.append(sup2);
                helpText.append(String.format("\n"));

            } else if (currentTask instanceof VolumeTask) {

                helpText.setText(String.format("%d %s", 1, currentTask.getStringType()));
                helpText.append(sup3);
                helpText.append(String.format(" = %s %s", df.format(validResponse / currentTask.getNum()), currentTask.getStringRespType()));
                helpText.append(sup3);

                helpText.append(String.format("\n%.0f %s", currentTask.getNum(), currentTask.getStringType()));
                helpText.append(sup3);
                helpText.append(String.format(" = (%.0f • %s) %s", currentTask.getNum(), df.format(validResponse / currentTask.getNum()), currentTask.getStringRespType()));
                helpText.append(sup3);
                helpText.append(String.format("\n"));

            } else if (currentTask != null) {
                helpText.setText(String.format("%d %s = %s %s\n%.0f %s = (%.0f • %s) %s\n", 1, currentTask.getStringType(), df.format(validResponse / currentTask.getNum()), currentTask.getStringRespType(), currentTask.getNum(), currentTask.getStringType(), currentTask.getNum(), df.format(validResponse / currentTask.getNum()), currentTask.getStringRespType()));
            }
        }
    }


    /**
     * Shows a task after a fixed delay. Both buttons are disabled for the wait, so another press
     * cannot start a second change. The loading title is skipped only for a regular task when no
     * custom series is running.
     */
    class changeTask extends AsyncTask<Task, Void, Task> {

        @Override
        protected void onPreExecute() {
            checkButton.setEnabled(false);
            assistant.setEnabled(false);

            if (Settings.customTasks.isEmpty() && !first && taskNumber == 0) {

            } else {
                currentCategory.setText("Učitavam zadatak...");
                Log.e("INFO", "changeTask:onPreExecute");
            }

        }

        @Override
        protected Task doInBackground(Task... task) {
            // Sleeping on the background thread gives the 1.5 s pause without blocking the UI; the
            // task is returned unchanged.
            SystemClock.sleep(1500);
            return task[0];
        }

        @Override
        protected void onPostExecute(Task task) {
            // Area and volume need their own superscript renderers; every other type goes to
            // outputTask, which also sets validResponse.
            if (task instanceof AreaTask) {
                outputAreaTask((AreaTask) task);
            } else if (task instanceof VolumeTask) {
                outputVolumeTask((VolumeTask) task);
            } else {
                outputTask(task);
            }
            // Regular flow restores the category title; otherwise taskNumber is increased first.
            // Trace with three queued tasks: first gives "1. zadatak", the next has a non-empty
            // queue and taskNumber 1 so it gives "2. zadatak", and the last has justEmptied set so
            // it gives "3. zadatak".
            if (!first && !justEmptied && (Settings.customTasks.isEmpty() || taskNumber == 0)) {
                first = false;
                currentCategory.setText(category);
            } else {
                Log.e("INFO", "changeTask:onPostExecute");
                Log.d("i", taskNumber + "");
                Log.d("first", first + "");
                Log.d("!isEmpty()", !Settings.customTasks.isEmpty() + "");
                justEmptied = false;
                first = false;
                currentCategory.setText(++taskNumber + ". zadatak");
            }

            // Restores the views hidden for the first custom task; the helper is shown only when
            // its setting is on.
            toConvert.setVisibility(View.VISIBLE);
            convertedType.setVisibility(View.VISIBLE);
            responseInput.setVisibility(View.VISIBLE);
            currentCategory.setVisibility(View.VISIBLE);
            checkButton.setVisibility(View.VISIBLE);
            if (Settings.isHelperEnabled()) {
                helpText.setVisibility(View.VISIBLE);
            }

            YoYo.with(Techniques.FlipInX).duration(1000).playOn(toConvert);
            YoYo.with(Techniques.FlipInX).duration(1000).playOn(convertedType);
            YoYo.with(Techniques.FlipInY).duration(700).playOn(responseInput);

            // The helper is filled only after the output method has set validResponse, because its
            // factor is computed from that value.
            checkButton.setEnabled(true);
            assistant.setEnabled(true);

            setTutorialValues();
        }
    }

    /**
     * After the last custom task is solved, waits 1.5 s, shows a dialog whose OK button only
     * closes it, and restarts the regular category. getContext() requires the fragment to still be
     * attached.
     */
    class goBackToRegularTasks extends AsyncTask<Integer, Void, Integer> {
        @Override
        protected Integer doInBackground(Integer... cat) {
            SystemClock.sleep(1500);
            return cat[0];
        }

        @Override
        protected void onPostExecute(Integer cat) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                    .setTitle("Čestitamo!");

            TextView input = new TextView(getContext());
            input.setPadding(100, 100, 100, 100);
            input.setText("Riješili ste sve zadane zadatke.");
            input.setTextSize(20);

            builder.setView(input);

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            builder.show();


            // The queue is empty here, so runCategory takes the regular branch and installs that
            // category's listener. The helper is refreshed only when the helper setting is on.
            runCategory(cat);
            checkButton.setEnabled(true);
            assistant.setEnabled(true);
            if (Settings.isHelperEnabled()) {
                setTutorialValues();
            }
        }
    }


    /**
     * Waits 1 s off the main thread, then sets the given view's background to white.
     */
    class resetToNormal extends AsyncTask<View, Void, View> {
        @Override
        protected View doInBackground(View... views) {
            SystemClock.sleep(1000);
            return views[0];
        }

        @Override
        protected void onPostExecute(View view) {
            view.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }
}
