package hr.calrero.fer.ictaac.mjere;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ictaac.mjere.R;

import hr.calrero.fer.ictaac.mjere.tasks.ComputerTask;
import hr.calrero.fer.ictaac.mjere.tasksolver.TaskSolvingActivity;
import hr.calrero.fer.ictaac.mjere.tasksolver.fragments.Settings;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared set-up: the settings live in static fields that outlive each test, the host's media
 * player is told about the app's two sounds, and AsyncTasks wait on an executor that the test runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final List<ShadowMediaPlayer> players = new ArrayList<>();
    protected PausedExecutorService background;

    @Before
    public void resetApp() {
        Settings.setAssistantEnabled(false);
        Settings.setHelperEnabled(false);
        Settings.setLengthEnabled(true);
        Settings.setMassEnabled(true);
        Settings.setTimeEnabled(true);
        Settings.customTasks.clear();
        ReflectionHelpers.setStaticField(Settings.class, "difficulty", 0);
        ReflectionHelpers.setStaticField(Settings.class, "decimalEnabled", true);
        ComputerTask.setDecimal(true);

        for (int sound : new int[]{R.raw.yes, R.raw.no}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.ictaac.mjere/" + sound),
                    new ShadowMediaPlayer.MediaInfo(300, 0));
        }
        ShadowMediaPlayer.setCreateListener((MediaPlayer player, ShadowMediaPlayer shadow) -> players.add(shadow));

        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** The sound that was started last, as its raw resource id. */
    protected int lastSound() {
        return players.get(players.size() - 1).getSourceResId();
    }

    /** Lets the AsyncTasks finish their pause and the main thread handle what they post. */
    protected void finishBackgroundWork() {
        background.runAll();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static TaskSolvingActivity openCategory(int category) {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("category", category);
        return Robolectric.buildActivity(TaskSolvingActivity.class, intent).setup().get();
    }

    /** Shows the solver's page 0 (tasks) or 1 (settings), as a swipe or a tab would. */
    protected static void showPage(TaskSolvingActivity activity, int page) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(page, false);
        idle();
    }

    /** Clicks a control on the solver's settings page, then goes back to the tasks page. */
    protected static void changeSetting(TaskSolvingActivity activity, int id) {
        showPage(activity, 1);
        activity.findViewById(id).performClick();
        showPage(activity, 0);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types an answer on the tasks page and presses the check button. */
    protected static void answer(TaskSolvingActivity activity, String typed) {
        ((EditText) activity.findViewById(R.id.responseInput)).setText(typed);
        activity.findViewById(R.id.checkButton).performClick();
    }

    /** Clicks "own task" on the solver's settings page; the dialog holds the number and two unit lists. */
    protected static AlertDialog openOwnTask(TaskSolvingActivity activity) {
        activity.findViewById(R.id.own_task).performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Chooses a unit by its name in one of the dialog's lists (0 source, 1 target). */
    protected static void choose(AlertDialog dialog, int list, String unit) {
        Spinner spinner = viewsOf(dialog.getWindow().getDecorView(), Spinner.class).get(list);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(unit)) spinner.setSelection(i);
        }
        idle();
    }

    /** Enters an own task through the dialog and returns the message that it shows. */
    protected static String addOwnTask(TaskSolvingActivity activity, String number, String from, String to) {
        AlertDialog dialog = openOwnTask(activity);
        viewsOf(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(number);
        choose(dialog, 0, from);
        choose(dialog, 1, to);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every view of the given type below root, in layout order. */
    protected static <T extends View> List<T> viewsOf(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(viewsOf(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
