package hr.calrero.fer.ictaac.mjere.tasksolver;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.ictaac.mjere.R;

import hr.calrero.fer.ictaac.mjere.tasksolver.fragments.Settings;
import hr.calrero.fer.ictaac.mjere.tasksolver.fragments.SolveTasks;

/**
 * Task solver for the category in the int extra "category": SolveTasks is the first page and
 * Settings the second. The pager's adapter tells each page through setUserVisibleHint when it is
 * shown or hidden.
 */
public class TaskSolvingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_solving);

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new SolveTasks() : new Settings();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.tasks : R.string.settings);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }
}
