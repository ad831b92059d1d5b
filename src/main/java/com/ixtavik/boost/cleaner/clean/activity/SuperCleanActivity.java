/*
 * Main screen of the cleaner: two rings spin, a boost button pulses, and four tiles each open a
 * tool screen, alongside a navigation drawer and a weather item in the toolbar. Tile and dialog
 * clicks go through viewClick, which logs the event to Firebase and Analytics, starts the target
 * screen and sets the slot flag for that tile's pair. On each resume refreshTileSlots reads those
 * flags and swaps each tapped tile for its alternate. A drawer selection only stores the menu id
 * in flag, and the screen is launched from onDrawerClosed. Leaving by back takes two presses
 * within 3000 ms.
 */
package com.ixtavik.boost.cleaner.clean.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtavik.boost.cleaner.Analytics;
import com.ixtavik.boost.cleaner.Firebase;
import com.ixtavik.boost.cleaner.FullAdvUtils;
import com.ixtavik.boost.cleaner.IsClick;
import com.ixtavik.boost.cleaner.PhotoClearApplication;
import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.applock.utils.PreferUtils;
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
import com.ixtavik.boost.cleaner.lockscreen.utils.FloatWindowUtils;
import com.ixtavik.boost.cleaner.manager.activity.ManagerActivity;
import com.ixtavik.boost.cleaner.networkcheck.NetWorkCheckActivity;
import com.ixtavik.boost.cleaner.privacyclean.PrivacyActivity;
import com.ixtavik.boost.cleaner.recyclebin.RecycleActivity;
import com.ixtavik.boost.cleaner.weather.WeatherActivity;
import com.ixtavik.boost.cleaner.whatsappclean.WhatsAppActivity;
import com.ixtavik.boost.cleaner.whatsappclean.utils.AppisInstallUtil;
import com.bestgo.adsplugin.ads.AdAppHelper;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * Tiles come in pairs: a primary layout shown at start and an alternate hidden in initUi. One
 * boolean per pair decides which of the two refreshTileSlots shows.
 */
public class SuperCleanActivity extends AppCompatActivity {
    private LinearLayout mLlSuperHeader;
    private ImageView mIvCircleOut;
    private ImageView mIvCricleIn;
    private LinearLayout mLlContentBoost;
    private LinearLayout mLlSpuerJunk;
    private LinearLayout mLlSpuerCpu;
    private LinearLayout mLlSpuerAppManger;
    private LinearLayout mLlSpuerAdvance;
    /**
     * A random two-decimal string from 1.00 up to 2.00, built once per instance by randomNext. It
     * is sent only with the Advanced tile's intent, as the "size" extra.
     */
    private String size;
    /**
     * Slot flags, one per tile pair. True means the primary tile was tapped last, so its alternate
     * takes the slot on the next resume.
     */
    private boolean isJunk;
    private boolean isCpu;
    private boolean isAppManager;
    private boolean isAdcance;

    private Toolbar mToolbar;

    private LinearLayout mLlSuperFileManager;
    private LinearLayout mLlSuperCpuProcess;

    private LinearLayout mLlSuperWhatsApp;
    private LinearLayout mLlSuperPhoto;

    private LinearLayout mLlSuperGame;
    AlertDialog exitDialog;

    private TextView mTvYes;
    private TextView mTvNo;
    private LinearLayout mLlDrawerHeader;
    /**
     * Null until the first onResume on KitKat or later adds it to the decor. The null check stops
     * later resumes from adding a second copy.
     */
    private View mStatusBarView;
    NavigationView navigationView;
    DrawerLayout drawerLayout;
    /**
     * Menu id picked in the drawer, held until the drawer finishes closing. onDrawerClosed
     * launches the matching screen and then resets it to 0.
     */
    public int flag;

    FloatWindowUtils floatWindowUtils;

    /**
     * Besides starting a screen, most branches set or clear the slot flag read by
     * refreshTileSlots. The Junk/File, Cpu/CpuLoad, AppManager/WhatsApp/Photo and Advanced/Game
     * pairs each share one flag. Clicks from the exit dialog's two buttons also arrive here.
     */
    private View.OnClickListener viewClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_super_junk:
                    isJunk = true;
                    Firebase.getInstance(getApplicationContext()).logEvent("清理界面", "进入JUNK清理");
                    Analytics.getInstance(getApplicationContext())._sendEvent("清理界面", "进入JUNK清理");
                    myStartActivity(SuperCleanActivity.this, JunkActivityNew.class);
                    break;
                case R.id.ll_super_file:
                    isJunk = false;
                    Firebase.getInstance(getApplicationContext()).logEvent("清理界面", "进入FileManager界面");
                    Analytics.getInstance(getApplicationContext())._sendEvent("清理界面", "进入FileManager界面");
                    myStartActivity(SuperCleanActivity.this, FileManagerActivity.class);
                    break;
                case R.id.ll_super_cpu:
                    isCpu = true;
                    Firebase.getInstance(getApplicationContext()).logEvent("清理界面", "进入CpuCool界面");
                    Analytics.getInstance(getApplicationContext())._sendEvent("清理界面", "进入CpuCool界面");
                    myStartActivity(SuperCleanActivity.this, CpuCoolActivity.class);
                    break;
                case R.id.ll_super_cpuload:
                    isCpu = false;
                    Firebase.getInstance(getApplicationContext()).logEvent("清理界面", "进入CPULOAD");
                    Analytics.getInstance(getApplicationContext())._sendEvent("清理界面", "进入CPULOAD");
                    myStartActivity(SuperCleanActivity.this, MyCpuLoadActivity.class);
                    break;
                case R.id.ll_super_appmanager:
                    isAppManager = true;
                    Firebase.getInstance(getApplicationContext()).logEvent("清理界面", "进入APPMANAGER");
                    Analytics.getInstance(getApplicationContext())._sendEvent("清理界面", "进入APPMANAGER");
                    myStartActivity(SuperCleanActivity.this, ManagerActivity.class);
                    break;
                case R.id.ll_super_whats:
                    isAppManager = false;
                    Firebase.getInstance(getApplicationContext()).logEvent("清理界面", "进入WhatsApp");
                    Analytics.getInstance(getApplicationContext())._sendEvent("清理界面", "进入WhatsApp");
                    myStartActivity(SuperCleanActivity.this, WhatsAppActivity.class);
                    break;
                case R.id.ll_super_photo:
                    isAppManager = false;
                    Firebase.getInstance(getApplicationContext()).logEvent("清理界面", "进入图片清理");
                    Analytics.getInstance(getApplicationContext())._sendEvent("清理界面", "进入图片清理");
                    myStartActivity(SuperCleanActivity.this, PhotoCleanActivity.class);
                    break;
                case R.id.ll_super_advanced:
                    isAdcance = true;
                    Firebase.getInstance(getApplicationContext()).logEvent("清理界面", "进入深度清理");
                    Analytics.getInstance(getApplicationContext())._sendEvent("清理界面", "进入深度清理");
                    // Before the deep-clean screen starts, the application saves the depth-click
                    // flag as true and the current time in milliseconds, and the intent carries
                    // size.
                    PhotoClearApplication.getApplication().saveIsBoolean(IsClick.IS_DEPTH_CLICK, true);
                    PhotoClearApplication.getApplication().saveLattime(System.currentTimeMillis());
                    Intent intent = new Intent(SuperCleanActivity.this, DepthcleanupActivityNew.class);
                    intent.putExtra("size", size);
                    startActivity(intent);
                    break;
                case R.id.ll_super_gameboost:
                    isAdcance = false;
                    Firebase.getInstance(getApplicationContext()).logEvent("清理界面", "进入GameBoost");
                    Analytics.getInstance(getApplicationContext())._sendEvent("清理界面", "进入GameBoost");
                    myStartActivity(SuperCleanActivity.this, GameListActivity.class);
                    break;
                case R.id.ll_boost_click:
                    Firebase.getInstance(getApplicationContext()).logEvent("清理界面", "进入BOOST清理");
                    Analytics.getInstance(getApplicationContext())._sendEvent("清理界面", "进入BOOST清理");
                    myStartActivity(SuperCleanActivity.this, BoostActivityNew.class);
                    break;
                case R.id.tv_cl_no:
                    exitDialog.dismiss();
                    break;
                case R.id.tv_cl_yes:
                    finish();
                    break;
            }
        }
    };


    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper; it drives the boost pulse.
     */
    Handler handler = new Handler();
    /**
     * The runnable re-posts itself, so the boost button pulses every 2000 ms once initBoost has
     * started it, until onDestroy removes it. clearAnimation lets the scale animation restart
     * from its beginning on each run.
     */
    Runnable pulseRunnable = new Runnable() {
        @Override
        public void run() {
            Animation scaleAnimation = AnimationUtils.loadAnimation(SuperCleanActivity.this, R.anim.scale_anim);
            scaleAnimation.setInterpolator(new LinearInterpolator());
            mLlContentBoost.clearAnimation();
            mLlContentBoost.startAnimation(scaleAnimation);
            handler.postDelayed(pulseRunnable, 2000);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_clean);
        // initUi must follow setContentView, because every findViewById in it reads the inflated
        // layout.
        initUi();
        floatWindowUtils = new FloatWindowUtils(this);
        floatWindowUtils.checkWindowPermission();
        Firebase.getInstance(getApplicationContext()).logEvent("首页", "展示");
        FullAdvUtils.isShowEnterFull(0);
    }

    private void initUi() {

        // Order matters here. initToolbar sets mToolbar before initNavigationView passes it to the
        // ActionBarDrawerToggle, and navigationView is assigned there before its header is read at
        // the end.
        createDialog();
        randomNext();
        initToolbar();
        mLlSuperHeader = findViewById(R.id.ll_super_header);
        mIvCircleOut = findViewById(R.id.iv_out_circle);
        mIvCricleIn = findViewById(R.id.iv_in_circle);
        mLlContentBoost = findViewById(R.id.ll_boost_click);
        mLlSpuerJunk = findViewById(R.id.ll_super_junk);
        // Primary tiles start visible and their alternates gone. While every slot flag is still
        // false, refreshTileSlots in onResume reapplies this same layout.
        mLlSpuerJunk.setVisibility(View.VISIBLE);
        mLlSpuerCpu = findViewById(R.id.ll_super_cpu);
        mLlSpuerCpu.setVisibility(View.VISIBLE);
        mLlSpuerAppManger = findViewById(R.id.ll_super_appmanager);
        mLlSpuerAppManger.setVisibility(View.VISIBLE);
        mLlSpuerAdvance = findViewById(R.id.ll_super_advanced);
        mLlSpuerAdvance.setVisibility(View.VISIBLE);

        mLlSuperFileManager = findViewById(R.id.ll_super_file);
        mLlSuperFileManager.setVisibility(View.GONE);
        mLlSuperCpuProcess = findViewById(R.id.ll_super_cpuload);
        mLlSuperCpuProcess.setVisibility(View.GONE);

        mLlSuperWhatsApp = findViewById(R.id.ll_super_whats);
        mLlSuperWhatsApp.setVisibility(View.GONE);
        mLlSuperPhoto = findViewById(R.id.ll_super_photo);
        mLlSuperPhoto.setVisibility(View.GONE);

        mLlSuperGame = findViewById(R.id.ll_super_gameboost);
        mLlSuperGame.setVisibility(View.GONE);

        // Every tile shares viewClick, which branches on the view id, so a new tile also needs a
        // case there.
        mLlSpuerJunk.setOnClickListener(viewClick);
        mLlSpuerCpu.setOnClickListener(viewClick);
        mLlSpuerAppManger.setOnClickListener(viewClick);
        mLlSpuerAdvance.setOnClickListener(viewClick);

        mLlContentBoost.setOnClickListener(viewClick);
        mLlSuperFileManager.setOnClickListener(viewClick);
        mLlSuperCpuProcess.setOnClickListener(viewClick);

        mLlSuperWhatsApp.setOnClickListener(viewClick);
        mLlSuperPhoto.setOnClickListener(viewClick);

        mLlSuperGame.setOnClickListener(viewClick);
        initNavigationView();
        initOutAndInCircle();
        // initBoost must come after mLlContentBoost is looked up, because the pulse runnable
        // animates that view.
        initBoost();
        mLlDrawerHeader = navigationView.getHeaderView(0).findViewById(R.id.ll_draw_header);

    }

    private void createDialog() {
        exitDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.exit_dialog, null);
        mTvYes = view.findViewById(R.id.tv_cl_yes);
        mTvNo = view.findViewById(R.id.tv_cl_no);
        // Zero spacing on every side lets the custom exit layout fill the dialog without the
        // default inset.
        exitDialog.setView(view,0, 0, 0, 0);
        // Both buttons go through viewClick: No dismisses the dialog and Yes finishes the
        // activity.
        mTvNo.setOnClickListener(viewClick);
        mTvYes.setOnClickListener(viewClick);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return from a child screen, so a tile tapped before leaving has
        // already been swapped when this screen shows again.
        refreshTileSlots();

        // FLAG_TRANSLUCENT_STATUS exists from API 19. The coloured view, added to the decor on the
        // first resume only, fills the area behind the now translucent status bar.
        // fitsSystemWindows on the root view pads the content so it starts below that bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            if (mStatusBarView == null) {
                mStatusBarView = createStatusView(this, Color.parseColor("#62D5E4"));
                ViewGroup decorView = (ViewGroup) getWindow().getDecorView();

                decorView.addView(mStatusBarView);
            }

            ViewGroup contentView = findViewById(android.R.id.content);

            // The first child of android.R.id.content is the root of activity_super_clean, placed
            // there by setContentView.
            ViewGroup rootView = (ViewGroup) contentView.getChildAt(0);
            rootView.setFitsSystemWindows(true);
            rootView.setClipToPadding(true);
        }
    }

    private static View createStatusView(Activity activity, int color) {

        // Reads the platform's own status_bar_height dimension by name, so the coloured strip
        // matches the bar height on each device.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen",

                "android");
        int statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        View statusView = new View(activity);
        // The view gets full width and exactly the status bar height; its colour is its only
        // content.
        ViewGroup.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusView.setLayoutParams(params);
        statusView.setBackgroundColor(color);

        return statusView;

    }

    private void initToolbar() {
        mToolbar = findViewById(R.id.super_toolbar);
        mToolbar.setTitle(R.string.app_name);
        setSupportActionBar(mToolbar);
        // Elevation is set to zero on the action bar, and also on the toolbar from API 21, where
        // View.setElevation exists, so no shadow falls between the toolbar and the header.
        getSupportActionBar().setElevation(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mToolbar.setElevation(0);
        }
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the weather item is handled. Any other id is still reported as consumed,
                // because the method returns true.
                switch (item.getItemId()) {
                    case R.id.menu_weather:
                        Firebase.getInstance(getApplicationContext()).logEvent("清理界面", "进入天气界面");
                        Analytics.getInstance(getApplicationContext())._sendEvent("清理界面", "进入天气界面");
                        myStartActivity(SuperCleanActivity.this, WeatherActivity.class);
                        break;
                }
                return true;
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated toolbar menu appear.
        getMenuInflater().inflate(R.menu.toobar_menu, menu);
        return true;
    }


    private void initOutAndInCircle() {
        // The outer and inner rings spin in opposite directions. The linear interpolator keeps the
        // speed constant through each cycle instead of easing in and out.
        Animation positiveRotation = AnimationUtils.loadAnimation(this, R.anim.positive_rotation);
        Animation reverseRotation = AnimationUtils.loadAnimation(this, R.anim.reverse_rotation);
        positiveRotation.setInterpolator(new LinearInterpolator());
        reverseRotation.setInterpolator(new LinearInterpolator());
        mIvCircleOut.startAnimation(positiveRotation);
        mIvCricleIn.startAnimation(reverseRotation);
    }


    private void initBoost() {
        // The first pulse comes after 1000 ms; after that pulseRunnable re-posts itself.
        handler.postDelayed(pulseRunnable, 1000);
    }


    private void initNavigationView() {


        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout,
                mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // setDrawerListener registers the toggle. The listener added later with addDrawerListener
        // is registered alongside it, so both receive drawer events, and syncState matches the
        // toolbar icon to the drawer's current state.
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);

        // Item text colours come from a colour state list, and a null icon tint keeps each menu
        // icon in its own colours.
        ColorStateList csl = getBaseContext().getResources().getColorStateList(
                R.color.navigation_menu_item_color);
        navigationView.setItemTextColor(csl);
        navigationView.setItemIconTintList(null);
        MenuItem whats = navigationView.getMenu().findItem(R.id.nav_whats);
        MenuItem lockScreen = navigationView.getMenu().findItem(R.id.nav_lock);
        // The lock-screen entry is shown only when the value read for show_lock_screen equals "1",
        // with "0" passed as the default. The value is also logged.
        String value = AdAppHelper.getInstance(getApplicationContext()).getCustomCtrlValue("show_lock_screen", "0");
        Firebase.getInstance(getApplicationContext()).logEvent("锁屏开关", value + ",");
        if (value.equals("1")) {
            lockScreen.setVisible(true);
        } else {
            lockScreen.setVisible(false);
        }
        try {
            // The installed check also fills the application-wide isInstallWhatsApp field, which
            // refreshTileSlots reads to choose between the WhatsApp and Photo tiles.
            if (AppisInstallUtil.isInstalled(SuperCleanActivity.this, "com.whatsapp")) {
                PhotoClearApplication.getApplication().isInstallWhatsApp = true;
                whats.setVisible(true);
            } else {
                PhotoClearApplication.getApplication().isInstallWhatsApp = false;
                whats.setVisible(false);
            }
        } catch (DeadObjectException e) {
            // If the package check fails this way, the WhatsApp entry stays hidden and
            // isInstallWhatsApp keeps whatever value it already had.
            whats.setVisible(false);
            e.printStackTrace();
        }

        navigationView.setNavigationItemSelectedListener(navItemSelectedListener);
        disableNavigationViewScrollbars(navigationView);

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Launching here, not in the selection listener, means the new screen starts only
                // after the drawer has fully closed. A drawer closed by swipe or by back leaves
                // flag at 0, which no menu id equals, so nothing starts.
                switch (flag) {
                    case R.id.nav_network:
                        Firebase.getInstance(getApplicationContext()).logEvent("侧滑菜单", "进入网速检测界面");
                        myStartActivity(SuperCleanActivity.this, NetWorkCheckActivity.class);
                        break;
                    case R.id.nav_recovery:
                        Firebase.getInstance(getApplicationContext()).logEvent("侧滑菜单", "进入回收站");
                        myStartActivity(SuperCleanActivity.this, RecycleActivity.class);
                        break;
                    case R.id.nav_device:
                        Firebase.getInstance(getApplicationContext()).logEvent("侧滑菜单", "进入DeviceInfo界面");
                        myStartActivity(SuperCleanActivity.this, DeviceInfoActivity.class);
                        break;
                    case R.id.nav_settings:
                        Firebase.getInstance(getApplicationContext()).logEvent("侧滑菜单", "进入设置界面");
                        myStartActivity(SuperCleanActivity.this, SettingsActivity.class);
                        break;
                    // The app-lock entry opens the same ManagerActivity as nav_appmanager, through
                    // an intent built in place.
                    case R.id.nav_applock:
                        Firebase.getInstance(getApplicationContext()).logEvent("侧滑菜单", "进入applock");
                        Intent lockIntent = new Intent(SuperCleanActivity.this, ManagerActivity.class);
                        startActivity(lockIntent);
                        break;
                    case R.id.nav_photo:
                        Firebase.getInstance(getApplicationContext()).logEvent("侧滑菜单", "进入图片清理");
                        myStartActivity(SuperCleanActivity.this, PhotoCleanActivity.class);
                        break;
                    case R.id.nav_appmanager:
                        Firebase.getInstance(getApplicationContext()).logEvent("侧滑菜单", "进入APPMANAGER");
                        myStartActivity(SuperCleanActivity.this, ManagerActivity.class);
                        break;
                    case R.id.nav_whats:
                        Firebase.getInstance(getApplicationContext()).logEvent("侧滑菜单", "进入WhatsApp界面");
                        myStartActivity(SuperCleanActivity.this, WhatsAppActivity.class);
                        break;
                    case R.id.nav_cpu:
                        Firebase.getInstance(getApplicationContext()).logEvent("侧滑菜单", "进入CpuCool界面");
                        myStartActivity(SuperCleanActivity.this, CpuCoolActivity.class);
                        break;
                    case R.id.nav_filemanager:
                        Firebase.getInstance(getApplicationContext()).logEvent("侧滑菜单", "进入FileManager界面");
                        myStartActivity(SuperCleanActivity.this, FileManagerActivity.class);
                        break;
                    case R.id.nav_cpuload:
                        Firebase.getInstance(getApplicationContext()).logEvent("侧滑菜单", "进入CPULOAD");
                        myStartActivity(SuperCleanActivity.this, MyCpuLoadActivity.class);
                        break;
                    case R.id.nav_lock:
                        Firebase.getInstance(getApplicationContext()).logEvent("侧滑菜单", "进入LockScreeSet界面");
                        myStartActivity(SuperCleanActivity.this, ScreenSetActivity.class);
                        break;
                    case R.id.nav_privaty:
                        Firebase.getInstance(getApplicationContext()).logEvent("侧滑菜单", "进入隐私清理");
                        myStartActivity(SuperCleanActivity.this, PrivacyActivity.class);
                        break;
                    case R.id.nav_advanced:
                        // Unlike the Advanced tile, this path starts DepthcleanupActivityNew
                        // without the size extra and without saving the depth-click state.
                        myStartActivity(SuperCleanActivity.this, DepthcleanupActivityNew.class);
                        Firebase.getInstance(getApplicationContext()).logEvent("侧滑菜单", "进入深度清理");
                        break;
                    case R.id.nav_gameboost:
                        Firebase.getInstance(getApplicationContext()).logEvent("侧滑菜单", "进入GameBoost");
                        myStartActivity(SuperCleanActivity.this, GameListActivity.class);
                        break;
                    default:
                        break;

                }
                // The reset stops a later close with no selection from relaunching the last
                // screen.
                flag = 0;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    private void disableNavigationViewScrollbars(NavigationView navigationView) {
        if (navigationView != null) {
            // This relies on the NavigationView's first child being its NavigationMenuView list.
            // The null checks cover a missing view or a missing child.
            NavigationMenuView navigationMenuView = (NavigationMenuView) navigationView.getChildAt(0);
            if (navigationMenuView != null) {
                navigationMenuView.setVerticalScrollBarEnabled(false);
            }
        }
    }

    private void randomNext() {
        final Random r = new Random();
        // nextDouble lies in [0, 1), so d lies in [1, 2). "#.00" keeps two decimals: for example,
        // 1.4567 gives "1.46" and 1.999 rounds to "2.00".
        double d = 1 + r.nextDouble() * 1;
        size = new DecimalFormat("#.00").format(d);
    }

    NavigationView.OnNavigationItemSelectedListener navItemSelectedListener = new NavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(final MenuItem menuItem) {

            // The close animates, so flag is already set when onDrawerClosed runs and acts on it.
            // Returning true marks the item as selected.
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawers();
            }
            int id = menuItem.getItemId();
            flag = id;
            return true;
        }
    };

    private void myStartActivity(Activity activityA, Class<?> activityB) {
        // activityA only serves as the intent's context; the start always goes through this
        // activity's startActivity.
        Intent i = new Intent(activityA, activityB);
        startActivity(i);

    }


    /**
     * True during the 3000 ms window after a first back press; a second press inside that window
     * exits.
     */
    private boolean isExit = false;

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            //关闭左边的,也就是点击返回关闭导航菜单
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // Example: a press at 0 s sets isExit and shows the toast. A press at 2 s reaches
            // super.onBackPressed and finishes the activity. A press at 4 s finds isExit cleared
            // and starts the cycle again.
            if (isExit) {
                super.onBackPressed();
            } else {
                isExit = true;
                // When the app-lock flag is set and getPatternPassword returns an empty string,
                // ExitDialogActivity opens instead of the toast. The flag is then saved as false,
                // so later first presses take the toast branch unless something sets it true
                // again.
                if (PhotoClearApplication.getApplication().getIsUserApplock() && "".equals(PreferUtils.getPatternPassword(this))) {
                    startActivity(new Intent(this, ExitDialogActivity.class));
                    PhotoClearApplication.getApplication().saveIsUserApplock(false);
                } else {
                    FullAdvUtils.isShowQuitFull(1);
                    Toast.makeText(SuperCleanActivity.this, R.string.click_again_back, Toast.LENGTH_SHORT).show();
                }
                // A new Handler is used here, so removing pulseRunnable in onDestroy does not
                // cancel this reset.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 3000);
            }
        }

    }

    /**
     * The slot flags are cleared so a destroyed activity leaves no tile swapped. They are instance
     * fields, so a new instance starts with them false anyway. The pulse is removed so the handler
     * no longer holds this activity.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(pulseRunnable);
        isJunk = false;
        isCpu = false;
        isAppManager = false;
        isAdcance = false;
        super.onDestroy();
    }

    private void refreshTileSlots() {
        // Each pair is settled on its own: true shows the alternate and hides the primary, false
        // does the reverse. Example: tapping Junk sets isJunk to true, so on return File Manager
        // fills that slot; tapping File Manager sets it false, so the next resume brings Junk
        // back.
        if (isJunk) {
            mLlSpuerJunk.setVisibility(View.GONE);
            mLlSuperFileManager.setVisibility(View.VISIBLE);
        } else {
            mLlSuperFileManager.setVisibility(View.GONE);
            mLlSpuerJunk.setVisibility(View.VISIBLE);

        }
        if (isCpu) {
            mLlSpuerCpu.setVisibility(View.GONE);
            mLlSuperCpuProcess.setVisibility(View.VISIBLE);
        } else {
            mLlSuperCpuProcess.setVisibility(View.GONE);
            mLlSpuerCpu.setVisibility(View.VISIBLE);

        }
        // For this slot, the alternate depends on isInstallWhatsApp from initNavigationView:
        // WhatsApp when the package was found, otherwise Photo. Tapping either of them sets
        // isAppManager to false, which returns the slot to App Manager.
        if (isAppManager) {
            mLlSpuerAppManger.setVisibility(View.GONE);
            if (PhotoClearApplication.getApplication().isInstallWhatsApp) {
                mLlSuperWhatsApp.setVisibility(View.VISIBLE);
            } else {
                mLlSuperPhoto.setVisibility(View.VISIBLE);
            }
        } else {
            mLlSuperWhatsApp.setVisibility(View.GONE);
            mLlSpuerAppManger.setVisibility(View.VISIBLE);
            mLlSuperPhoto.setVisibility(View.GONE);
        }
        // The Advanced and Game Boost pair swaps the same way: a tap on Advanced brings Game Boost
        // in, and a tap on Game Boost brings Advanced back.
        if (isAdcance) {
            mLlSpuerAdvance.setVisibility(View.GONE);
            mLlSuperGame.setVisibility(View.VISIBLE);
        } else {
            mLlSuperGame.setVisibility(View.GONE);
            mLlSpuerAdvance.setVisibility(View.VISIBLE);
        }

    }
}
