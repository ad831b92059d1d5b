/*
 * Shows an ongoing notification bar with Wi-Fi, Bluetooth, torch and settings buttons, and acts as
 * the receiver for both the button clicks and the system Wi-Fi and Bluetooth state changes.
 * buildNotification creates the RemoteViews, sets the icon levels from the current radio states,
 * and wires each button to a package-scoped broadcast that carries a per-instance token. It then
 * posts the notification and registers this object as receiver; killNotification cancels the bar
 * and unregisters. onReceive updates the icons and re-posts on state broadcasts, and on clicks it
 * toggles the matching feature, logs analytics, and for torch and settings collapses the status
 * bar. buildNotification must run first, because the state handlers use mNotification and
 * mNotificationTemplate.
 */
package com.ixtavik.boost.cleaner;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import java.lang.reflect.Method;
import java.util.UUID;

@SuppressLint("NewApi")
public class NotificationHelper extends BroadcastReceiver {

    /**
     * A fixed id, so each notify replaces the same bar and cancel removes it.
     */
    private static final int NOTIFICATION_BAR = 1123;

    public static final String SHOW_NOTIFICATION_ACTION = "com.tools.dspeedboostshow_notification_action";
    public static final String UNLOCK_NOTIFICATION_ACTION = "com.tools.dspeedboostunlock_notification_action";
    public static final String HIDE_NOTIFICATION_ACTION = "com.tools.dspeedboosthide_notification_action";
    public static final String THEME_NOTIFICATION_ACTION = "com.tools.dspeedboosttheme_notification_action";

    /**
     * One request code per button, so each button keeps its own PendingIntent.
     */
    private static final int WIFI_SWITCH_REQUEST = 50;
    private static final int BLUETOOTH_SWITCH_REQUEST = 51;
    private static final int TORCHE_REQUEST = 52;
    private static final int SETTING_REQUEST = 53;
    public static final String WIFI_SWITCH = "com.tools.dspeedboost.WIFI_SWITCH";
    public static final String BLUETOOTH_SWITCH = "com.tools.dspeedboost.BLUETOOTH_SWITCH";
    public static final String TORCH = "com.tools.dspeedboost.TORCH";
    public static final String SETTING = "com.tools.dspeedboost.SETTING";
    private static final String EXTRA_CLICK_TOKEN = "com.tools.dspeedboost.CLICK_TOKEN";

    /**
     * Random for each instance. Click broadcasts must carry this value to be acted on, so click
     * intents from another NotificationHelper or any other sender are ignored.
     */
    private final String mClickToken = UUID.randomUUID().toString();

    private final Context mContext;
    private final NotificationManager mNotificationManager;
    private Notification mNotification = null;
    private RemoteViews mNotificationTemplate;
    /**
     * Starts false, so the first torch click asks the camera to turn the torch on.
     */
    private boolean mIsTorchOn = false;

    public NotificationHelper(Context context) {
        this.mContext = context;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void buildNotification() {
        // The template is recreated on each build, so a rebuild starts from fresh icon levels and
        // click intents.
        mNotificationTemplate = new RemoteViews(mContext.getPackageName(), com.ixtavik.boost.cleaner.R.layout.notification_bar);
        initCollapsedLayout();
        mNotification = new NotificationCompat.Builder(mContext)
                .setSmallIcon(com.ixtavik.boost.cleaner.R.drawable.ic_flashlight_turned_off_svgrepo_com)
                .setContent(mNotificationTemplate)
                .setAutoCancel(false)
                .build();
        // FLAG_NO_CLEAR keeps the bar through a clear-all; killNotification removes it.
        mNotification.flags |= Notification.FLAG_NO_CLEAR;
        mNotificationManager.notify(NOTIFICATION_BAR, mNotification);
        // The receiver is registered after the first notify, so the state handlers always find a
        // non-null mNotification.
        registerWifiAndBluetoothAndRemoteViewReceiver();
    }


    public void killNotification() {
        // mNotification is set in buildNotification and cleared here, so a second killNotification
        // does nothing and never unregisters twice.
        if (mNotificationManager != null && mNotification != null) {
            mNotificationManager.cancel(NOTIFICATION_BAR);
            mNotification = null;
            unregisterWifiAndBluetoothAndRemoteViewReceiver();
        }
    }

    private void initCollapsedLayout() {
        // Runs before the builder takes the template, so the first posted bar already shows the
        // current radio states.
        setWifiState();
        setBluetoothState();
        initClickPendIntent(WIFI_SWITCH, mContext, WIFI_SWITCH_REQUEST, com.ixtavik.boost.cleaner.R.id.ll_wlan);
        initClickPendIntent(BLUETOOTH_SWITCH, mContext, BLUETOOTH_SWITCH_REQUEST, com.ixtavik.boost.cleaner.R.id.ll_bluetooth);
        initClickPendIntent(TORCH, mContext, TORCHE_REQUEST, com.ixtavik.boost.cleaner.R.id.ll_torch);
        initClickPendIntent(SETTING, mContext, SETTING_REQUEST, com.ixtavik.boost.cleaner.R.id.ll_setting);
    }

    private void initClickPendIntent(String action, Context context, int requestCode, int id) {
        Intent intent = new Intent();
        intent.setAction(action);
        // setPackage limits delivery to this app, and the token extra then ties the click to this
        // instance.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_CLICK_TOKEN, mClickToken);
        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent, so a newer
        // instance's token takes over the button.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mNotificationTemplate.setOnClickPendingIntent(id, pendingIntent);
    }

    private void setBluetoothState() {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no default adapter, and its icon shows off.
        setBluetoothState(defaultAdapter != null && defaultAdapter.isEnabled());
    }

    private void setWifiState() {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        setWifiState(wifiManager.isWifiEnabled());
    }

    private void setWifiState(boolean isEnabled) {
        // Level 1 marks enabled and level 0 disabled for the icon's drawable.
        mNotificationTemplate.setInt(com.ixtavik.boost.cleaner.R.id.iv_wlan, "setImageLevel", isEnabled ? 1 : 0);
    }

    private void setBluetoothState(boolean isEnabled) {
        mNotificationTemplate.setInt(com.ixtavik.boost.cleaner.R.id.iv_bluetooth, "setImageLevel", isEnabled ? 1 : 0);
    }

    private void registerWifiAndBluetoothAndRemoteViewReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // System radio broadcasts and the four button actions share one filter, so onReceive sorts
        // them by action.
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(WIFI_SWITCH);
        intentFilter.addAction(BLUETOOTH_SWITCH);
        intentFilter.addAction(TORCH);
        intentFilter.addAction(SETTING);
        mContext.registerReceiver(this, intentFilter);
    }

    private void unregisterWifiAndBluetoothAndRemoteViewReceiver() {
        mContext.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // System state broadcasts pass without a token, but button actions pass only with this
        // instance's token. A bare broadcast with the TORCH action is therefore dropped.
        if (!WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)
                && !BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)
                && !isFromNotification(intent)) {
            return;
        }
        switch (action) {
            case WifiManager.WIFI_STATE_CHANGED_ACTION:
                int wifi_state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                // Transitional states such as enabling or disabling are ignored; only the final on
                // and off states update and re-post.
                switch (wifi_state) {
                    case WifiManager.WIFI_STATE_ENABLED:
                        setWifiState(true);
                        mNotificationManager.notify(NOTIFICATION_BAR, mNotification);
                        break;
                    case WifiManager.WIFI_STATE_DISABLED:
                        setWifiState(false);
                        mNotificationManager.notify(NOTIFICATION_BAR, mNotification);
                        break;
                }
                break;
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // The Integer.MIN_VALUE default matches no case, so a missing extra changes
                // nothing.
                int blueTooth_state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
                switch (blueTooth_state) {
                    case BluetoothAdapter.STATE_ON:
                        setBluetoothState(true);
                        mNotificationManager.notify(NOTIFICATION_BAR, mNotification);
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        setBluetoothState(false);
                        mNotificationManager.notify(NOTIFICATION_BAR, mNotification);
                        break;
                }
                break;
            case WIFI_SWITCH:
                // The icon is not changed here; it updates when the resulting Wi-Fi state
                // broadcast arrives.
                switchWifi();

                Analytics.getInstance(mContext)._sendEvent("通知工具栏", "WIFI");
                Firebase.getInstance(mContext).logEvent("通知工具栏", "WIFI");
                break;
            case BLUETOOTH_SWITCH:
                // As with Wi-Fi, the icon follows the later Bluetooth state broadcast, not this
                // click.
                switchBluetooth();

                Analytics.getInstance(mContext)._sendEvent("通知工具栏", "蓝牙");
                Firebase.getInstance(mContext).logEvent("通知工具栏", "蓝牙");
                break;
            case TORCH:
                openTorch();
                // Torch and settings collapse the shade after acting, while Wi-Fi and Bluetooth
                // leave it open.
                collapsingNotification();

                Analytics.getInstance(mContext)._sendEvent("通知工具栏", "手电");
                Firebase.getInstance(mContext).logEvent("通知工具栏", "手电");
                break;
            case SETTING:
                openSeetting();
                collapsingNotification();

                Analytics.getInstance(mContext)._sendEvent("通知工具栏", "设置");
                Firebase.getInstance(mContext).logEvent("通知工具栏", "设置");
                break;
            default:
                break;
        }
    }

    private boolean isFromNotification(Intent intent) {
        // Calling equals on mClickToken makes a missing extra, read as null, give false.
        return mClickToken.equals(intent.getStringExtra(EXTRA_CLICK_TOKEN));
    }

    private void switchWifi() {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        // Toggles from the current reading, and the outcome arrives later as a state broadcast.
        wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());

    }

    private void switchBluetooth() {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        // No adapter means no Bluetooth; the click is ignored here but still logged by onReceive.
        if (defaultAdapter == null) {
            return;
        }
        if (defaultAdapter.isEnabled()) {
            defaultAdapter.disable();
        } else {
            defaultAdapter.enable();
        }
    }

    // Switches the torch of the first camera to the opposite of the state this instance set last.
    private void openTorch() {
        // setTorchMode needs API 23. Below that, the click changes neither the torch nor
        // mIsTorchOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CameraManager cameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
            try {
                cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], !mIsTorchOn);
                // Flipped only after setTorchMode returns, so a CameraAccessException leaves the
                // tracked state as it was.
                mIsTorchOn = !mIsTorchOn;
            } catch (CameraAccessException e) {
            }
        }
    }

    private void openSeetting() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // NEW_TASK is needed because mContext may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    // Collapses the status bar through the hidden StatusBarManager API.
    public void collapsingNotification() {
        Object sbservice = mContext.getSystemService("statusbar");
        if (sbservice != null) {
            try {
                Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
                Method collapse;
                // API 16 and below use collapse; later versions use collapsePanels.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)
                    collapse = statusbarManager.getMethod("collapse");
                else
                    collapse = statusbarManager.getMethod("collapsePanels");
                // Any reflection failure is swallowed by the catch below, leaving the shade open.
                collapse.setAccessible(true);
                collapse.invoke(sbservice);
            } catch (Exception e) {
            }
        }
    }

}
