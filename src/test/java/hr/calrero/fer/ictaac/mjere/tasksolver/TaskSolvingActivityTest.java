/*
 * Exercises the task-solving screen for each category: the task and target unit it shows, and
 * answer checking by button or Enter key with its sounds. It also covers the assistant and helper
 * aids, the category-specific settings controls, and own tasks that run in order before random
 * tasks return. Sounds are observed through the players that AppTest records, and anything behind
 * the paused AsyncTask executor only appears after finishBackgroundWork.
 */
package hr.calrero.fer.ictaac.mjere.tasksolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.SuperscriptSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ictaac.mjere.R;

import hr.calrero.fer.ictaac.mjere.AppTest;
import hr.calrero.fer.ictaac.mjere.tasks.AreaTask;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TaskSolvingActivityTest extends AppTest {

    /**
     * Regex alternation of the metric length units; area and volume targets append 2 or 3 to it.
     */
    private static final String LENGTH = "(mm|cm|dm|m|km)";

    @Test
    public void eachCategoryShowsItsTitleAndTask() {
        // Category 0 mixes length, mass and time, so its title may be any of the three. Each task
        // must read number, space, unit, space, equals sign and a trailing space.
        String[] titles = {"Duljina|Masa|Vrijeme", "Mjerne jedinice za površinu", "Mjerne jedinice za obujam",
                "Mjerne jedinice za temperaturu", "Mjerne jedinice za količinu informacija"};
        String[] tasks = {"\\d+ \\S+ = ", "\\d+ " + LENGTH + "2 = ", "\\d+ " + LENGTH + "3 = ", "\\d+ °C = ",
                "\\d+ (B|KB|MB|GB|TB) = "};
        String[] targets = {"\\S+", LENGTH + "2", LENGTH + "3", "K", "(B|KB|MB|GB|TB)"};
        for (int category = 0; category < 5; category++) {
            TaskSolvingActivity activity = openCategory(category);
            assertTrue(text(activity, R.id.currentTask).matches(titles[category]));
            assertTrue(text(activity, R.id.toConvert).matches(tasks[category]));
            assertTrue(text(activity, R.id.convertedType).matches(targets[category]));
        }
        // The volume target's exponent is styled: exactly one SuperscriptSpan raises the 3 in the
        // unit text.
        CharSequence volume = ((TextView) openCategory(2).findViewById(R.id.convertedType)).getText();
        assertEquals(1, ((Spanned) volume).getSpans(0, volume.length(), SuperscriptSpan.class).length);
    }

    @Test
    public void answersAreCheckedAndARightOneBringsANewTask() {
        TaskSolvingActivity activity = openCategory(1);
        EditText input = activity.findViewById(R.id.responseInput);
        View check = activity.findViewById(R.id.checkButton);
        String task = text(activity, R.id.toConvert);

        // With nothing typed, the check plays no sound. A wrong answer plays the no sound, and
        // pressing Enter in the input checks again, which starts a second player.
        check.performClick();
        assertTrue(players.isEmpty());
        answer(activity, "-1");
        assertEquals(R.raw.no, lastSound());
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(2, players.size());
        assertEquals(R.raw.no, lastSound());
        assertEquals(task, text(activity, R.id.toConvert));

        String[] shown = task.split(" ");
        String target = text(activity, R.id.convertedType);
        // The expected value is recomputed with AreaTask after stripping the 2 from both unit
        // names. For example, 3 cm2 to mm2 becomes AreaTask(3, cm, mm), which gives 300.
        double right = new AreaTask(Integer.parseInt(shown[0]), shown[1].replace("2", ""),
                target.replace("2", "")).validResponse();
        answer(activity, String.valueOf(right));
        assertEquals(R.raw.yes, lastSound());
        // After a right answer, the check button stays disabled until the paused background work
        // and the main looper have run. Then the input is cleared and a new area task is shown.
        assertFalse(check.isEnabled());

        finishBackgroundWork();
        assertTrue(check.isEnabled());
        assertEquals("", input.getText().toString());
        assertEquals("Mjerne jedinice za površinu", text(activity, R.id.currentTask));
        assertTrue(text(activity, R.id.toConvert).matches("\\d+ " + LENGTH + "2 = "));
    }

    @Test
    public void assistantFillsInAndChecksTheAnswer() {
        TaskSolvingActivity activity = openCategory(2);
        // The assistant is switched on from the solver's own settings page. Pressing it fills in
        // an answer, which is then judged right.
        changeSetting(activity, R.id.assistantSetting);

        View assistant = activity.findViewById(R.id.assistant);
        assertEquals(View.VISIBLE, assistant.getVisibility());
        assistant.performClick();
        assertFalse(text(activity, R.id.responseInput).isEmpty());
        assertEquals(R.raw.yes, lastSound());
    }

    @Test
    public void helperShowsTheWorkedConversion() {
        TaskSolvingActivity mixed = openCategory(0);
        changeSetting(mixed, R.id.helper);
        assertEquals(View.VISIBLE, mixed.findViewById(R.id.tutorial).getVisibility());
        String[] task = text(mixed, R.id.toConvert).split(" ");
        String target = text(mixed, R.id.convertedType);
        // Expects two lines: the factor for one source unit, then the task number times that
        // factor, with \1 forcing both factors to match. For example: 1 km = 1000 m, then 5 km =
        // (5 • 1000) m.
        String worked = String.format("1 %1$s = (\\d+) %2$s\n%3$s %1$s = \\(%3$s • \\1\\) %2$s\n", task[1], target, task[0]);
        assertTrue(text(mixed, R.id.tutorial).matches(worked));

        TaskSolvingActivity temperature = openCategory(3);
        // The helper flag is static and still on. The test visits the settings page and back
        // before reading, and the Celsius tutorial must add 273.15.
        showPage(temperature, 1);
        showPage(temperature, 0);
        String celsius = text(temperature, R.id.toConvert).split(" ")[0];
        assertEquals(celsius + " °C = " + celsius + " + 273.15 K", text(temperature, R.id.tutorial));
    }

    @Test
    public void settingsPageShowsTheCategorysControls() {
        TaskSolvingActivity mixed = openCategory(0);
        showPage(mixed, 1);
        for (int id : new int[]{R.id.time_switch, R.id.mass_switch, R.id.length_switch}) {
            assertEquals(View.VISIBLE, mixed.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, mixed.findViewById(R.id.decimal_spinner).getVisibility());
        // With mass and time off, only length is left, so each of the five returns to the tasks
        // page must show a length task.
        mixed.findViewById(R.id.mass_switch).performClick();
        mixed.findViewById(R.id.time_switch).performClick();
        for (int i = 0; i < 5; i++) {
            showPage(mixed, 0);
            assertEquals("Duljina", text(mixed, R.id.currentTask));
            showPage(mixed, 1);
        }

        TaskSolvingActivity information = openCategory(4);
        showPage(information, 1);
        assertEquals(View.GONE, information.findViewById(R.id.time_switch).getVisibility());
        assertEquals(View.VISIBLE, information.findViewById(R.id.decimal_spinner).getVisibility());
    }

    @Test
    public void ownTasksRunInOrderThenTheCategoryReturns() {
        TaskSolvingActivity activity = openCategory(0);
        showPage(activity, 1);
        // An empty number and a kg-to-m pair are each rejected with their own toast. Valid pairs
        // are added and echoed in the toast.
        assertEquals("Broj mora biti pravilno definiran", addOwnTask(activity, "", "km", "m"));
        assertEquals("Mjerne jedinice nisu pravilno navedene", addOwnTask(activity, "2", "kg", "m"));
        assertEquals("Dodano: 5km = ?m", addOwnTask(activity, "5", "km", "m"));
        assertEquals("Dodano: 2kg = ?g", addOwnTask(activity, "2", "kg", "g"));
        assertEquals("Dodano: 48sat = ?dan", addOwnTask(activity, "48", "sat", "dan"));

        showPage(activity, 0);
        // Own tasks are served in the order added and numbered 1 to 3, with the background pause
        // run after each correct answer; for example, 48 sat is answered with 2 dan.
        finishBackgroundWork();
        assertEquals("1. zadatak", text(activity, R.id.currentTask));
        assertEquals("5 km = ", text(activity, R.id.toConvert));
        answer(activity, "5000");
        finishBackgroundWork();
        assertEquals("2. zadatak", text(activity, R.id.currentTask));
        assertEquals("2 kg = ", text(activity, R.id.toConvert));
        answer(activity, "2000");
        finishBackgroundWork();
        assertEquals("3. zadatak", text(activity, R.id.currentTask));
        assertEquals("48 sat = ", text(activity, R.id.toConvert));
        answer(activity, "2");
        finishBackgroundWork();

        // After the last own task, a congratulations dialog appears and the category's random
        // tasks return.
        View congratulations = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(viewsOf(congratulations, TextView.class).stream()
                .anyMatch(view -> view.getText().toString().equals("Čestitamo!")));
        assertTrue(text(activity, R.id.currentTask).matches("Duljina|Masa|Vrijeme"));
    }
}
