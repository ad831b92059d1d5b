/*
 * Tests the toolbar notification that PhotoClearApplication.onCreate posts through
 * NotificationHelper. The posted RemoteViews are inflated into real views, their buttons are
 * clicked and state broadcasts are sent. Wifi, Bluetooth, torch, started activities, image levels
 * and log lines are then compared with what each action should do. tap and broadcast both idle the
 * main looper, so delivered broadcasts are handled before the assertions run.
 */
package com.ixtavik.boost.cleaner;

import static com.ixtavik.boost.cleaner.AppTestHelper.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    private Application mApplication;
    private NotificationManager mNotificationManager;
    private WifiManager mWifiManager;
    private CameraManager mCameraManager;

    @Before
    public void setUp() throws Exception {
        mApplication = RuntimeEnvironment.getApplication();
        mNotificationManager = (NotificationManager) mApplication.getSystemService(Context.NOTIFICATION_SERVICE);
        mWifiManager = (WifiManager) mApplication.getSystemService(Context.WIFI_SERVICE);
        mCameraManager = (CameraManager) mApplication.getSystemService(Context.CAMERA_SERVICE);
        // Robolectric's CameraManager has no cameras until one is added; camera "0" gives the
        // torch button something to switch. It starts off, so the first tap turns it on.
        shadowOf(mCameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        mCameraManager.setTorchMode("0", false);
    }

    /** The posted notification toolbar as the shade shows it. */
    private View toolbar() {
        Notification notification = shadowOf(mNotificationManager).getNotification(1123);
        // Inflates the notification's content anew on every call, so each lookup reflects the most
        // recently posted notification and its pending intents.
        return notification.contentView.apply(mApplication, new FrameLayout(mApplication));
    }

    private void tap(int id) {
        // The click sends the view's pending intent as a broadcast; idling runs the receiver, so
        // its effect is visible when this returns.
        toolbar().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int level(int id) {
        // Level 1 means on and 0 means off, as the first test shows by comparing the levels with
        // the live wifi and Bluetooth states.
        return ((ImageView) toolbar().findViewById(id)).getDrawable().getLevel();
    }

    private void broadcast(Intent intent) {
        mApplication.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void applicationStartPostsTheToolbarAndItsButtonsWork() {
        Notification notification = shadowOf(mNotificationManager).getNotification(1123);
        // FLAG_NO_CLEAR keeps the toolbar from being removed by the shade's clear-all.
        assertTrue((notification.flags & Notification.FLAG_NO_CLEAR) != 0);
        assertEquals(mWifiManager.isWifiEnabled() ? 1 : 0, level(R.id.iv_wlan));
        assertEquals(BluetoothAdapter.getDefaultAdapter().isEnabled() ? 1 : 0, level(R.id.iv_bluetooth));

        boolean wifi = mWifiManager.isWifiEnabled();
        tap(R.id.ll_wlan);
        // Each switch button flips its radio, so the state must differ from the one read just
        // before.
        assertNotEquals(wifi, mWifiManager.isWifiEnabled());
        boolean bluetooth = BluetoothAdapter.getDefaultAdapter().isEnabled();
        tap(R.id.ll_bluetooth);
        assertNotEquals(bluetooth, BluetoothAdapter.getDefaultAdapter().isEnabled());
        // Two taps switch the torch on and then off again.
        tap(R.id.ll_torch);
        assertTrue(shadowOf(mCameraManager).getTorchMode("0"));
        tap(R.id.ll_torch);
        assertFalse(shadowOf(mCameraManager).getTorchMode("0"));
        tap(R.id.ll_setting);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(mApplication).getNextStartedActivity().getAction());
        // The torch tap logs to Firebase and the settings tap logs to Analytics, each as category
        // | action.
        assertTrue(events("Firebase").contains("通知工具栏 | 手电"));
        assertTrue(events("Analytics").contains("通知工具栏 | 设置"));
    }

    @Test
    public void customActionsWithoutTheTokenChangeNothing() {
        boolean wifi = mWifiManager.isWifiEnabled();
        boolean bluetooth = BluetoothAdapter.getDefaultAdapter().isEnabled();
        for (String action : new String[]{NotificationHelper.WIFI_SWITCH, NotificationHelper.BLUETOOTH_SWITCH,
                NotificationHelper.TORCH, NotificationHelper.SETTING}) {
            broadcast(new Intent(action).setPackage(mApplication.getPackageName()));
        }
        assertEquals(wifi, mWifiManager.isWifiEnabled());
        assertEquals(bluetooth, BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertFalse(shadowOf(mCameraManager).getTorchMode("0"));
        assertNull(shadowOf(mApplication).getNextStartedActivity());
        assertTrue(events("Firebase").isEmpty());
    }

    @Test
    public void stateBroadcastsRepaintOnlyOnFinalStates() {
        // Only final states repaint: DISABLED gives 0, ENABLING leaves the 0 in place, and ENABLED
        // gives 1.
        broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        assertEquals(0, level(R.id.iv_wlan));
        broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLING));
        assertEquals(0, level(R.id.iv_wlan));
        broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        assertEquals(1, level(R.id.iv_wlan));

        broadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        assertEquals(1, level(R.id.iv_bluetooth));
        // TURNING_OFF and a broadcast with no state extra both leave the level at 1; only
        // STATE_OFF sets 0.
        broadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
        broadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        assertEquals(1, level(R.id.iv_bluetooth));
        broadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        assertEquals(0, level(R.id.iv_bluetooth));
    }

    @Test
    public void aDeviceWithoutBluetoothShowsItOffAndItsButtonChangesNothing() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        // Builds the notification again after Bluetooth is marked unsupported; it is posted under
        // the same id, so it replaces the one from application start.
        new NotificationHelper(mApplication).buildNotification();
        assertEquals(0, level(R.id.iv_bluetooth));
        tap(R.id.ll_bluetooth);
        // The adapter stays null, so the tap had nothing to switch and did not throw.
        assertNull(BluetoothAdapter.getDefaultAdapter());
    }

    @Test
    public void killCancelsOnceAndStopsListening() {
        NotificationHelper helper = new NotificationHelper(mApplication);
        helper.buildNotification();
        helper.killNotification();
        // A second kill must be harmless.
        helper.killNotification();
        assertNull(shadowOf(mNotificationManager).getNotification(1123));
        // The helper is a broadcast receiver; after kill it no longer receives the TORCH action.
        assertFalse(shadowOf(mApplication).getReceiversForIntent(new Intent(NotificationHelper.TORCH)).contains(helper));
    }
}
