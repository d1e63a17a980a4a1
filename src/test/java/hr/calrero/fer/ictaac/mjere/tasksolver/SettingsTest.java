/*
 * Checks that settings changed on either settings page, the drawer's or the solver's second tab,
 * land in Settings' static state and change what later solver screens show. That state outlives an
 * activity, so the tests open a new TaskSolvingActivity to see whether a choice was kept.
 */
package hr.calrero.fer.ictaac.mjere.tasksolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;

import com.ictaac.mjere.R;

import hr.calrero.fer.ictaac.mjere.AppTest;
import hr.calrero.fer.ictaac.mjere.MainActivity;
import hr.calrero.fer.ictaac.mjere.tasksolver.fragments.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingsTest extends AppTest {

    @Test
    public void drawerSettingsReachTheTaskSolver() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.settings, 0);
        idle();
        assertEquals("Postavke", main.getSupportActionBar().getTitle());

        ((SeekBar) main.findViewById(R.id.task_difficulty)).setProgress(2);
        assertEquals("Težina zadataka: 3", text(main, R.id.task_difficulty_title));
        assertEquals(Settings.DIFFICULTY_MEDIUM, Settings.getDifficulty());
        // Both switches start off after resetApp, so one click each turns them on.
        main.findViewById(R.id.assistantSetting).performClick();
        main.findViewById(R.id.helper).performClick();
        assertTrue(Settings.isAssistantEnabled());
        assertTrue(Settings.isHelperEnabled());

        // A solver opened afterwards reads the same static flags, so the assistant button is
        // shown. The tutorial stays hidden until the assistant is used and the paused background
        // work has run.
        TaskSolvingActivity solver = openCategory(1);
        View assistant = solver.findViewById(R.id.assistant);
        assertEquals(View.VISIBLE, assistant.getVisibility());
        assertEquals(View.GONE, solver.findViewById(R.id.tutorial).getVisibility());
        assistant.performClick();
        finishBackgroundWork();
        assertEquals(View.VISIBLE, solver.findViewById(R.id.tutorial).getVisibility());
    }

    @Test
    public void oneOfMassLengthAndTimeStaysOn() {
        TaskSolvingActivity activity = openCategory(0);
        showPage(activity, 1);
        Switch time = activity.findViewById(R.id.time_switch);
        // Mass, length and time all start on. After two are turned off, turning off time is
        // refused with a toast and the switch stays checked.
        activity.findViewById(R.id.mass_switch).performClick();
        activity.findViewById(R.id.length_switch).performClick();
        time.performClick();

        assertTrue(time.isChecked());
        assertTrue(Settings.isTimeEnabled());
        assertEquals("Barem jedna od kategorija mora biti uključena", ShadowToast.getTextOfLatestToast());

        // A page made anew shows the switches as they are set, so the last one on can't be turned off.
        activity = openCategory(0);
        showPage(activity, 1);
        assertFalse(((Switch) activity.findViewById(R.id.mass_switch)).isChecked());
        activity.findViewById(R.id.time_switch).performClick();
        assertTrue(Settings.isTimeEnabled());
    }

    @Test
    public void binaryMultipliersChangeInformationTasks() {
        TaskSolvingActivity activity = openCategory(4);
        showPage(activity, 1);
        assertEquals(Settings.MULTIPLIERS_EXPLANATION + Settings.MULTIPLIERS_EXPLANATION_DECIMAL,
                text(activity, R.id.decimal_spinner_explanation));
        ((Spinner) activity.findViewById(R.id.decimal_spinner)).setSelection(1);
        idle();
        assertEquals(Settings.MULTIPLIERS_EXPLANATION + Settings.MULTIPLIERS_EXPLANATION_BINARY,
                text(activity, R.id.decimal_spinner_explanation));

        showPage(activity, 0);
        List<String> units = Arrays.asList("B", "KiB", "MiB", "GiB", "TiB");
        // toConvert reads like "3 KiB = ", so splitting on spaces gives the number and the source
        // unit. The target is one place smaller, so, for example, 3 KiB to B is answered with 3 ·
        // 1024 = 3072.
        String[] task = text(activity, R.id.toConvert).split(" ");
        int steps = units.indexOf(task[1]) - units.indexOf(text(activity, R.id.convertedType));
        assertEquals(1, steps);
        answer(activity, String.valueOf(Integer.parseInt(task[0]) * 1024));
        assertEquals(R.raw.yes, lastSound());

        // A fresh solver's settings page still reports binary, so the choice outlives the
        // activity.
        showPage(openCategory(4), 1);
        assertFalse(Settings.isDecimalEnabled());
    }

    private static List<String> targetUnits(AlertDialog dialog) {
        // The dialog's second spinner is the target list, and its entries are read back as
        // strings.
        Spinner target = viewsOf(dialog.getWindow().getDecorView(), Spinner.class).get(1);
        List<String> units = new ArrayList<>();
        for (int i = 0; i < target.getCount(); i++) units.add((String) target.getItemAtPosition(i));
        return units;
    }

    @Test
    public void ownTaskTargetListFollowsTheSourceUnit() {
        TaskSolvingActivity area = openCategory(1);
        showPage(area, 1);
        AlertDialog dialog = openOwnTask(area);
        // Choosing another unit first makes dm a real change of selection, so the target list is
        // rebuilt. It then holds every length unit except the source.
        choose(dialog, 0, "m");
        choose(dialog, 0, "dm");
        assertEquals(Arrays.asList("km", "m", "cm", "mm"), targetUnits(dialog));

        TaskSolvingActivity temperature = openCategory(3);
        showPage(temperature, 1);
        dialog = openOwnTask(temperature);
        choose(dialog, 0, "K");
        choose(dialog, 0, "°C");
        // For temperature, the only target offered for °C is K.
        assertEquals(Arrays.asList("K"), targetUnits(dialog));
    }
}
