/*
 * Drives SuperCleanActivity, the home screen, under Robolectric. It covers start-up events and
 * animations, the tile slots that swap to a partner tile after a tap, the toolbar and drawer
 * entries and the screens they open, and the back-press sequence. Remote control values are
 * written with setCtrlValue before start, since the screen reads them while starting. A package
 * named com.whatsapp can be installed to change the app manager slot and the drawer. Started
 * screens are read one at a time from the activity's queue of started intents.
 */
package com.ixtavik.boost.cleaner.clean.activity;

import static com.ixtavik.boost.cleaner.AppTestHelper.events;
import static com.ixtavik.boost.cleaner.AppTestHelper.setCtrlValue;
import static com.ixtavik.boost.cleaner.AppTestHelper.useThisApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.animation.ScaleAnimation;

import com.ixtavik.boost.cleaner.IsClick;
import com.ixtavik.boost.cleaner.PhotoClearApplication;
import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.cleanphoto.PhotoCleanActivity;
import com.ixtavik.boost.cleaner.controller.ExitDialogActivity;
import com.ixtavik.boost.cleaner.controller.SettingsActivity;
import com.ixtavik.boost.cleaner.cpucool.CpuCoolActivity;
import com.ixtavik.boost.cleaner.cpuload.MyCpuLoadActivity;
import com.ixtavik.boost.cleaner.depthcleanup.activity.DepthcleanupActivityNew;
import com.ixtavik.boost.cleaner.deviceinfo.DeviceInfoActivity;
import com.ixtavik.boost.cleaner.filemanager.FileManagerActivity;
import com.ixtavik.boost.cleaner.gameboost.GameListActivity;
import com.ixtavik.boost.cleaner.lockscreen.activity.ScreenSetActivity;
import com.ixtavik.boost.cleaner.manager.activity.ManagerActivity;
import com.ixtavik.boost.cleaner.networkcheck.NetWorkCheckActivity;
import com.ixtavik.boost.cleaner.privacyclean.PrivacyActivity;
import com.ixtavik.boost.cleaner.recyclebin.RecycleActivity;
import com.ixtavik.boost.cleaner.weather.WeatherActivity;
import com.ixtavik.boost.cleaner.whatsappclean.WhatsAppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SuperCleanActivityTest {
    /**
     * The four slots shown on a fresh start. After one is tapped and the screen resumes, that slot
     * shows a partner tile instead, and tapping the partners brings these back.
     */
    private static final int[] FIRST_TILES = {R.id.ll_super_junk, R.id.ll_super_cpu, R.id.ll_super_appmanager, R.id.ll_super_advanced};

    private ActivityController<SuperCleanActivity> mController;
    private SuperCleanActivity mActivity;

    @Before
    public void setUp() {
        // Points FacebookSdk at this test's application before any screen starts.
        useThisApplication();
    }

    private void start() {
        // Each call builds a new activity and runs it through create, start and resume, so a
        // second call in one test sees the control values and packages set since the first.
        mController = Robolectric.buildActivity(SuperCleanActivity.class).setup();
        mActivity = mController.get();
    }

    private void installWhatsApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        // Adds the package to Robolectric's package manager, so AppisInstallUtil.isInstalled finds
        // it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private Intent nextStarted() {
        // Removes and returns the oldest intent not yet read; calling it without a check discards
        // the overlay permission intent that start queues first.
        return shadowOf(mActivity).getNextStartedActivity();
    }

    private void assertStarted(Class<?> screen) {
        Intent intent = nextStarted();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private boolean isVisible(int id) {
        return mActivity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private DrawerLayout drawer() {
        return (DrawerLayout) mActivity.findViewById(R.id.drawer_layout);
    }

    private Menu drawerMenu() {
        return ((NavigationView) mActivity.findViewById(R.id.nav_view)).getMenu();
    }

    /** Draws frames, as the screen would, until the drawer has finished closing. */
    private void letDrawerClose() {
        // A 1080 × 1920 bitmap gives the decor view something to draw into. Each draw lets the
        // drawer take its next closing step and each 16 ms idle advances time, for at most 100
        // frames, about 1.6 s, before the check fails.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 100 && drawer().isDrawerVisible(GravityCompat.START); i++) {
            mActivity.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertFalse(drawer().isDrawerVisible(GravityCompat.START));
    }

    @Test
    public void startShowsTheHomeScreen() {
        // Set before start, because the enter rule runs while the screen starts.
        setCtrlValue("show_enter_full", "1");
        start();

        assertTrue(RuntimeEnvironment.getApplication() instanceof PhotoClearApplication);
        assertEquals(mActivity.getString(R.string.app_name), ((Toolbar) mActivity.findViewById(R.id.super_toolbar)).getTitle());
        for (int id : FIRST_TILES) {
            assertTrue(isVisible(id));
        }
        for (int id : new int[]{R.id.ll_super_file, R.id.ll_super_cpuload, R.id.ll_super_whats, R.id.ll_super_photo, R.id.ll_super_gameboost}) {
            assertFalse(isVisible(id));
        }
        // Robolectric grants no overlay right here, so FloatWindowUtils opens the overlay settings
        // screen during start.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());
        assertTrue(events("Firebase").contains("首页 | 展示"));
        assertTrue(events("Firebase").contains("广告 | 广告没准备好 | 进入full"));
        assertNotNull(mActivity.findViewById(R.id.iv_out_circle).getAnimation());
        assertNotNull(mActivity.findViewById(R.id.iv_in_circle).getAnimation());
        // After one second the boost button's pulse has run, leaving a ScaleAnimation as its first
        // recorded animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf((View) mActivity.findViewById(R.id.ll_boost_click)).getAnimations().get(0) instanceof ScaleAnimation);
    }

    @Test
    public void destroyStopsThePulse() {
        start();
        mController.pause().stop().destroy();
        // handler and pulseRunnable are read directly from the activity; destroy must have removed
        // the pulse's pending callback.
        assertFalse(mActivity.handler.hasCallbacks(mActivity.pulseRunnable));
    }

    @Test
    public void eachTileStartsItsScreenAndLogsIt() {
        start();
        // Discards the overlay permission intent, so the loop reads only tile intents.
        nextStarted();
        Object[][] tiles = {
                {R.id.ll_super_junk, JunkActivityNew.class, "进入JUNK清理"},
                {R.id.ll_super_file, FileManagerActivity.class, "进入FileManager界面"},
                {R.id.ll_super_cpu, CpuCoolActivity.class, "进入CpuCool界面"},
                {R.id.ll_super_cpuload, MyCpuLoadActivity.class, "进入CPULOAD"},
                {R.id.ll_super_appmanager, ManagerActivity.class, "进入APPMANAGER"},
                {R.id.ll_super_whats, WhatsAppActivity.class, "进入WhatsApp"},
                {R.id.ll_super_photo, PhotoCleanActivity.class, "进入图片清理"},
                {R.id.ll_super_advanced, DepthcleanupActivityNew.class, "进入深度清理"},
                {R.id.ll_super_gameboost, GameListActivity.class, "进入GameBoost"},
                {R.id.ll_boost_click, BoostActivityNew.class, "进入BOOST清理"},
        };
        for (Object[] tile : tiles) {
            // performClick ignores visibility, so the hidden partner tiles are clicked too.
            mActivity.findViewById((Integer) tile[0]).performClick();
            Intent intent = nextStarted();
            assertEquals(((Class<?>) tile[1]).getName(), intent.getComponent().getClassName());
            // Each tap logs the same category and action to both Firebase and Analytics.
            assertTrue(events("Firebase").contains("清理界面 | " + tile[2]));
            assertTrue(events("Analytics").contains("清理界面 | " + tile[2]));
            if (tile[1] == DepthcleanupActivityNew.class) {
                // The size extra has one digit, a locale's decimal separator and two digits, such
                // as "3.57" or "3,57".
                assertTrue(intent.getStringExtra("size").matches("\\d[.,]\\d\\d"));
            }
        }
        PhotoClearApplication application = PhotoClearApplication.getApplication();
        // Tapping deep clean stores IS_DEPTH_CLICK as true, and after the taps last_time holds a
        // value above 0.
        assertTrue(application.getSharedPreferences("photo_clear", Context.MODE_PRIVATE).getBoolean(IsClick.IS_DEPTH_CLICK, false));
        assertTrue(application.getSharedPreferences("photo_clear", Context.MODE_PRIVATE).getLong("last_time", 0) > 0);
    }

    @Test
    public void returningShowsThePartnerOfEachTappedSlot() {
        start();
        for (int id : FIRST_TILES) {
            mActivity.findViewById(id).performClick();
        }
        // Pausing and resuming makes the screen choose its tiles again.
        mController.pause().resume();
        for (int id : FIRST_TILES) {
            assertFalse(isVisible(id));
        }
        assertTrue(isVisible(R.id.ll_super_file));
        assertTrue(isVisible(R.id.ll_super_cpuload));
        assertTrue(isVisible(R.id.ll_super_photo));
        // Without the com.whatsapp package, the app manager slot shows photo clean rather than the
        // whats tile.
        assertFalse(isVisible(R.id.ll_super_whats));
        assertTrue(isVisible(R.id.ll_super_gameboost));

        for (int id : new int[]{R.id.ll_super_file, R.id.ll_super_cpuload, R.id.ll_super_photo, R.id.ll_super_gameboost}) {
            mActivity.findViewById(id).performClick();
        }
        // After the partners are tapped, the next resume returns all four slots to their first
        // tiles.
        mController.pause().resume();
        for (int id : FIRST_TILES) {
            assertTrue(isVisible(id));
        }
        assertFalse(isVisible(R.id.ll_super_file) || isVisible(R.id.ll_super_cpuload) || isVisible(R.id.ll_super_photo)
                || isVisible(R.id.ll_super_gameboost));
    }

    @Test
    public void appManagerSlotShowsWhatsAppWhenItIsInstalled() {
        // Installed before start, because the installed check runs while the screen starts.
        installWhatsApp();
        start();
        mActivity.findViewById(R.id.ll_super_appmanager).performClick();
        mController.pause().resume();
        assertTrue(isVisible(R.id.ll_super_whats));
        assertFalse(isVisible(R.id.ll_super_photo));
    }

    @Test
    public void weatherMenuItemStartsWeather() {
        start();
        // Discards the overlay intent, so the menu action below is the next one read.
        nextStarted();
        ((Toolbar) mActivity.findViewById(R.id.super_toolbar)).getMenu().performIdentifierAction(R.id.menu_weather, 0);
        assertStarted(WeatherActivity.class);
    }

    @Test
    public void drawerEntryStartsItsScreenOnceTheDrawerHasClosed() {
        start();
        nextStarted();
        // nav_applock and nav_appmanager both lead to ManagerActivity.
        Object[][] entries = {
                {R.id.nav_network, NetWorkCheckActivity.class},
                {R.id.nav_recovery, RecycleActivity.class},
                {R.id.nav_device, DeviceInfoActivity.class},
                {R.id.nav_settings, SettingsActivity.class},
                {R.id.nav_applock, ManagerActivity.class},
                {R.id.nav_photo, PhotoCleanActivity.class},
                {R.id.nav_appmanager, ManagerActivity.class},
                {R.id.nav_whats, WhatsAppActivity.class},
                {R.id.nav_cpu, CpuCoolActivity.class},
                {R.id.nav_filemanager, FileManagerActivity.class},
                {R.id.nav_cpuload, MyCpuLoadActivity.class},
                {R.id.nav_lock, ScreenSetActivity.class},
                {R.id.nav_privaty, PrivacyActivity.class},
                {R.id.nav_advanced, DepthcleanupActivityNew.class},
                {R.id.nav_gameboost, GameListActivity.class},
        };
        for (Object[] entry : entries) {
            // Opened without animation, so the drawer is fully open at once.
            drawer().openDrawer(GravityCompat.START, false);
            drawerMenu().performIdentifierAction((Integer) entry[0], 0);
            // The entry's screen is not started while the drawer is still open; it comes only once
            // the drawer has closed.
            assertNull(nextStarted());
            letDrawerClose();
            assertStarted((Class<?>) entry[1]);
        }

        // Closing the drawer without picking an entry must start nothing.
        drawer().openDrawer(GravityCompat.START, false);
        drawer().closeDrawer(GravityCompat.START);
        letDrawerClose();
        assertNull(nextStarted());
    }

    @Test
    public void drawerEntriesFollowTheControlValueAndWhatsApp() {
        start();
        // With no show_lock_screen value and no com.whatsapp package, both entries stay hidden and
        // isInstallWhatsApp is false.
        assertFalse(drawerMenu().findItem(R.id.nav_lock).isVisible());
        assertFalse(drawerMenu().findItem(R.id.nav_whats).isVisible());
        assertFalse(PhotoClearApplication.getApplication().isInstallWhatsApp);

        setCtrlValue("show_lock_screen", "1");
        installWhatsApp();
        // The new activity reads the control value and the package set just above.
        start();
        assertTrue(drawerMenu().findItem(R.id.nav_lock).isVisible());
        assertTrue(drawerMenu().findItem(R.id.nav_whats).isVisible());
        assertTrue(PhotoClearApplication.getApplication().isInstallWhatsApp);
    }

    @Test
    public void backShowsTheExitScreenOnceThenTheQuitRuleAndLeavesOnASecondPress() {
        setCtrlValue("show_quit_full", "1");
        start();
        nextStarted();

        mActivity.onBackPressed();
        assertStarted(ExitDialogActivity.class);
        // The flag reads true until it is saved as false, so this shows that the first back press
        // saved false.
        assertFalse(PhotoClearApplication.getApplication().getIsUserApplock());
        // The first press shows no toast and does not finish the screen.
        assertNull(ShadowToast.getLatestToast());
        assertFalse(mActivity.isFinishing());

        // After 3 s the next press counts as a first one again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        mActivity.onBackPressed();
        // The exit screen is not opened again after 3 s; this first press shows the press-again
        // toast and runs the quit rule instead.
        assertNull(nextStarted());
        assertEquals(mActivity.getString(R.string.click_again_back), ShadowToast.getTextOfLatestToast());
        assertTrue(events("Firebase").contains("广告 | 广告没准备好 | 退出full"));
        assertFalse(mActivity.isFinishing());

        // A second press before the 3 s window ends finishes the activity.
        mActivity.onBackPressed();
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void backClosesAnOpenDrawerOnly() {
        start();
        nextStarted();
        drawer().openDrawer(GravityCompat.START, false);
        // With the drawer open, back only closes it: no screen and no toast.
        mActivity.onBackPressed();
        letDrawerClose();
        assertNull(nextStarted());
        assertNull(ShadowToast.getLatestToast());
        // The exit screen has not been shown yet, so this press still opens it.
        mActivity.onBackPressed();
        assertStarted(ExitDialogActivity.class);
    }
}
