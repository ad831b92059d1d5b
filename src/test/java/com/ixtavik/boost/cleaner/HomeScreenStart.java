/*
 * Resolves the activity that the manifest marks as launcher and builds it through its full start
 * with that launch intent. It then prints the application and screen classes, the toolbar title,
 * each tile's label and visibility, the visible drawer entries and every intent the screen
 * started.
 */
package com.ixtavik.boost.cleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start under its host, Robolectric: the host creates the application named in the
 * manifest, this launches the launcher activity and prints what the home screen shows. Not one of
 * the tests; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenStart {
    /**
     * Print order of the tiles; each must be a ViewGroup whose first child is a TextView, or the
     * casts in the loop fail.
     */
    private static final int[] TILES = {R.id.ll_super_junk, R.id.ll_super_file, R.id.ll_super_cpu, R.id.ll_super_cpuload,
            R.id.ll_super_appmanager, R.id.ll_super_whats, R.id.ll_super_photo, R.id.ll_super_advanced,
            R.id.ll_super_gameboost, R.id.ll_boost_click};

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app's own launcher entry; if none matched, launcher
        // would be null and reading its activityInfo would throw.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(application.getPackageName());
        ResolveInfo launcher = application.getPackageManager().resolveActivity(launch, 0);
        // setup runs create, start and resume, so the values printed are those after the first
        // resume.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();

        System.out.println("Application: " + application.getClass().getName());
        System.out.println("Screen: " + activity.getClass().getName());
        System.out.println("Toolbar title: " + ((Toolbar) activity.findViewById(R.id.super_toolbar)).getTitle());
        for (int id : TILES) {
            View tile = activity.findViewById(id);
            TextView word = (TextView) ((ViewGroup) tile).getChildAt(0);
            System.out.println("Tile " + word.getText() + ": " + (tile.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        }
        StringBuilder entries = new StringBuilder();
        NavigationView navigationView = (NavigationView) activity.findViewById(R.id.nav_view);
        for (int i = 0; i < navigationView.getMenu().size(); i++) {
            MenuItem item = navigationView.getMenu().getItem(i);
            if (item.isVisible()) {
                // Puts ", " only between titles, so two visible entries A and B print as "A, B".
                entries.append(entries.length() == 0 ? "" : ", ").append(item.getTitle());
            }
        }
        System.out.println("Drawer entries: " + entries);
        Intent started;
        // Each call removes the intent it returns, so the loop ends once the queue is empty.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("Opened: " + started);
        }
    }
}
