/*
 * Drives the main screen through Robolectric: the five category cards in the recycler, the drawer
 * swapping fragments in main_container along with the action-bar title, the problem-report e-mail
 * intent, and a synthetic tap on a card that starts TaskSolvingActivity. Each test builds a fresh
 * MainActivity with setupActivity, which takes it to the resumed state. Before asserting, each
 * test calls AppTest's idle() to run the work the app posts to the main looper.
 */
package hr.calrero.fer.ictaac.mjere;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ictaac.mjere.R;

import hr.calrero.fer.ictaac.mjere.fragments.MenuFragment;
import hr.calrero.fer.ictaac.mjere.fragments.ProblemFragment;
import hr.calrero.fer.ictaac.mjere.tasksolver.TaskSolvingActivity;
import hr.calrero.fer.ictaac.mjere.tasksolver.fragments.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class MainActivityTest extends AppTest {

    /**
     * Runs the drawer item's action as a tap on it would. It then idles the main looper so the
     * fragment transaction has committed before the caller reads main_container. It overloads
     * AppTest's dialog version of choose by its parameter types.
     */
    private static void choose(MainActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /**
     * The fragment now attached to main_container, as found by container id.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void startShowsTheFiveCategoryCards() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Izbornik", activity.getSupportActionBar().getTitle());

        RecyclerView recycler = activity.findViewById(R.id.recycler);
        String[] labels = {"Mjerne jedinice za\nmasu/duljinu/vrijeme", "Mjerne jedinice za površinu",
                "Mjerne jedinice za obujam", "Mjerne jedinice za temperaturu", "Mjerne jedinice za količinu informacija"};
        int[] pictures = {R.drawable.kategorija1, R.drawable.kategorija2, R.drawable.kategorija3,
                R.drawable.kategorija4, R.drawable.kategorija5};
        int[] colours = {R.color.colorFirstOption, R.color.colorSecondOption, R.color.colorThirdOption,
                R.color.colorFourthOption, R.color.colorFifthOption};
        // getChildCount counts only the children laid out, so all five cards must be laid out at
        // once for this to hold.
        assertEquals(5, recycler.getChildCount());
        for (int i = 0; i < 5; i++) {
            View card = recycler.getChildAt(i);
            assertEquals(labels[i], ((TextView) card.findViewById(R.id.category_name)).getText().toString());
            // shadowOf on the drawable gives the resource id it was created from, so the test
            // compares resources, not pixels.
            assertEquals(pictures[i], shadowOf(((ImageView) card.findViewById(R.id.cover_photo)).getDrawable()).getCreatedFromResId());
            // The colour resource is resolved through the activity before it is compared with the
            // card's default background colour.
            assertEquals(activity.getColor(colours[i]), ((CardView) card).getCardBackgroundColor().getDefaultColor());
        }
    }

    @Test
    public void drawerItemsShowTheirScreens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        choose(activity, R.id.message);
        assertTrue(shown(activity) instanceof ProblemFragment);
        assertEquals("Prijava problema", activity.getSupportActionBar().getTitle());
        choose(activity, R.id.settings);
        assertTrue(shown(activity) instanceof Settings);
        assertEquals("Postavke", activity.getSupportActionBar().getTitle());
        choose(activity, R.id.menu);
        assertTrue(shown(activity) instanceof MenuFragment);
        assertEquals("Izbornik", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void reportProblemSendsMessageToSupport() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        choose(activity, R.id.message);
        activity.findViewById(R.id.report_problem).performClick();

        // Sending goes through a chooser that wraps the ACTION_SEND intent, so the e-mail intent
        // is read back from EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"support@app.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject and body both carry the app version and the host's SDK level.
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("1.0.0, Android " + Build.VERSION.SDK_INT));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("verzija: 1.0.0\nSDK: " + Build.VERSION.SDK_INT + "\n"));
    }

    @Test
    public void tappingACardOpensItsCategory() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        for (int position : new int[]{1, 4}) {
            // Logs are cleared for each card so the count below only sees this tap's messages.
            ShadowLog.clear();
            View card = recycler.getChildAt(position);
            // Touches the centre of the card in the recycler's own coordinates, which is where
            // findChildViewUnder looks.
            float x = card.getX() + card.getWidth() / 2f;
            float y = card.getY() + card.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            // A down and then an up 50 ms later at the same point is a single tap for
            // GestureDetector, so RecyclerItemClickListener reports it. Because that listener
            // returns false, the same events also reach the card and fire its own click listener.
            recycler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            recycler.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            idle();

            // MenuFragment's listener and the card's own click listener both log the position.
            assertEquals(2, ShadowLog.getLogsForTag("app").stream()
                    .filter(log -> log.msg.equals("the position is: " + position)).count());
            // Card position 1 must start the solver with category 1, and position 4 with category
            // 4.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(TaskSolvingActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(position, started.getIntExtra("category", -1));
        }
    }
}
