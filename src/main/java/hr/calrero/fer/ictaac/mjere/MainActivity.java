/*
 * Hosts the app's main screen: a toolbar, a navigation drawer and one container into which
 * fragments are swapped. onCreate links the toolbar to the drawer through a toggle and adds the
 * menu fragment only on a fresh start, since after recreation the fragment manager restores what
 * was shown. Choosing a drawer item replaces the container's fragment with the menu,
 * problem-report or settings screen. It also sets the matching toolbar title, checks the item and
 * closes the drawer. onPostCreate syncs the toggle once state is restored, so the drawer icon
 * matches the drawer's state.
 */
package hr.calrero.fer.ictaac.mjere;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.ictaac.mjere.R;

import hr.calrero.fer.ictaac.mjere.fragments.MenuFragment;
import hr.calrero.fer.ictaac.mjere.fragments.ProblemFragment;
import hr.calrero.fer.ictaac.mjere.tasksolver.fragments.Settings;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    Toolbar toolbar;
    DrawerLayout drawerLayout;
    NavigationView nv;
    ActionBarDrawerToggle abdt;
    /**
     * Holds the most recent transaction; each use begins a new one because a committed transaction
     * cannot be committed again.
     */
    FragmentTransaction ft;

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // abdt is created in onCreate, which Android runs before onPostCreate, so the toggle
        // exists here.
        abdt.syncState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.activity_main);

        // The toggle puts the drawer icon into the toolbar, and the two strings are its
        // accessibility descriptions for opening and closing.
        abdt = new ActionBarDrawerToggle(MainActivity.this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);

        // Registering the toggle as a drawer listener lets the icon follow the drawer as it
        // slides.
        drawerLayout.addDrawerListener(abdt);

        ft = getSupportFragmentManager().beginTransaction();

        // Without this check a configuration change would add a second MenuFragment on top of the
        // one the fragment manager restores.
        if (savedInstanceState == null) {
            ft.add(R.id.main_container, new MenuFragment());
            ft.commit();
            getSupportActionBar().setTitle(R.string.menu);
        }
        nv = findViewById(R.id.navigation_view);

        nv.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // An id matching none of the cases leaves the screen unchanged.
                switch (item.getItemId()) {
                    case R.id.menu:
                        ft = getSupportFragmentManager().beginTransaction();
                        // replace removes whatever fragment sits in main_container, so one screen
                        // fragment is shown at a time, and nothing is added to the back stack.
                        ft.replace(R.id.main_container, new MenuFragment());
                        ft.commit();
                        getSupportActionBar().setTitle(R.string.menu);
                        item.setChecked(true);
                        drawerLayout.closeDrawers();
                        break;

                    case R.id.message:
                        ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.main_container, new ProblemFragment());
                        ft.commit();
                        getSupportActionBar().setTitle(R.string.report_a_problem);
                        item.setChecked(true);
                        drawerLayout.closeDrawers();
                        break;


                    case R.id.settings:
                        ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.main_container, new Settings());
                        ft.commit();
                        getSupportActionBar().setTitle(R.string.settings);
                        item.setChecked(true);
                        drawerLayout.closeDrawers();
                        break;

                }
                // Returning false keeps NavigationView from marking the item itself; the
                // setChecked calls above do that instead.
                return false;
            }
        });

    }

    private List createList() {
        List cards = new ArrayList();
        cards.add(new Card("MASA / DULJINA / VRIJEME", R.drawable.kategorija1));
        cards.add(new Card("POVR\u0160INA / OPSEG", R.drawable.kategorija2));
        cards.add(new Card("VOLUMEN / TEKU\u0106INE", R.drawable.kategorija3));
        cards.add(new Card("TEMPERATURA", R.drawable.kategorija4));
        cards.add(new Card("RA\u010cUNALA", R.drawable.kategorija5));
        return cards;
    }
}
