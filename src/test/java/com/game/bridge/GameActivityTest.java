package com.game.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import sdk.game.manager.ActivityStartHook;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        UnityPlayer.takeMessages();
    }

    @After
    public void tearDown() {
        if (EventBus.getDefault().isRegistered(activity)) {
            EventBus.getDefault().unregister(activity);
        }
    }

    @Test
    public void facadeEventsReachUnityByType() {
        EventBus.getDefault().post(new ActivityStartHook(4, "param", 7));
        EventBus.getDefault().post(new ActivityStartHook(20, true, "banner"));
        shadowOf(Looper.getMainLooper()).idle();
        List<String[]> sent = UnityPlayer.takeMessages();
        assertEquals(2, sent.size());
        assertEquals("7", sent.get(0)[2]);
        assertEquals("truebanner", sent.get(1)[2]);

        EventBus.getDefault().post(new ActivityStartHook(10, "dropped"));
        EventBus.getDefault().post(new ActivityStartHook(29, "dropped"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UnityPlayer.takeMessages().isEmpty());
    }

    @Test
    public void requestPermissionsAsksAndroidWithRequestCodeOne() {
        assertFalse(activity.grantedPermission(Manifest.permission.CAMERA));
        activity.requestPermissions(Manifest.permission.CAMERA + "," + Manifest.permission.RECORD_AUDIO);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(activity.grantedPermission(Manifest.permission.CAMERA));
    }

    @Test
    public void deeplinkExtrasBecomeTheLaunchOption() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
        intent.putExtra("from", "push");
        intent.putExtra("level", 3);
        GameActivity linked = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        JSONObject option = new JSONObject(linked.getLaunchOption());
        assertEquals("push", option.getString("from"));
        assertEquals("3", option.getString("level"));
        EventBus.getDefault().unregister(linked);
    }

    @Test
    public void deviceAndAppGettersReadTheDevice() throws Exception {
        assertEquals("com.dw.wzsjkthk.vivo", activity.getPkgName());
        assertFalse(activity.checkHasCutout());
        String[] rect = activity.getScreenSafeRect().split(",");
        assertEquals(4, rect.length);
        assertTrue(Integer.parseInt(rect[2]) >= Integer.parseInt(rect[0]));
        assertEquals(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.dw.wzsjkthk.vivo", 0).versionName, activity.getVerName());
    }

    @Test
    public void keysFollowTheSwitchAndComeBackOnResume() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        activity.setKeyEnable(false);
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, back));
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertTrue(activity.getKeyEnable());
    }

    @Test
    public void marketToastAndVibrationUseTheDevice() {
        activity.openMarket("com.example.game");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.example.game", started.getDataString());

        activity.showToast("hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        activity.shockPhoneTime(300L);
        assertEquals(300L, shadowOf((android.os.Vibrator) activity.getSystemService(android.content.Context.VIBRATOR_SERVICE))
                .getMilliseconds());
    }

    @Test
    public void notificationIsPostedAfterItsDelay() {
        java.util.HashMap<String, String> info = new java.util.HashMap<>();
        info.put("from", "notice");
        activity.notifyNotification(5, "come back", 1L, 7, info);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.NotificationManager manager = (android.app.NotificationManager)
                activity.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals("come back", shadowOf(shadowOf(manager).getNotification(7)).getContentText());
    }

    @Test
    public void hideAdFlagHidesTheAdLayersUntilTheWindowHasFocusAgain() {
        android.view.View ad = new android.view.View(activity);
        ads.base.AdContext.getInstance().show(ad, "banner");
        android.view.View layer = (android.view.View) ad.getParent();
        activity.setHideAdFlag(1);
        activity.onWindowFocusChanged(true);
        assertEquals(android.view.View.GONE, layer.getVisibility());
        activity.setHideAdFlag(0);
        activity.onWindowFocusChanged(true);
        assertEquals(android.view.View.VISIBLE, layer.getVisibility());
    }

    @Test
    public void debugDialogListsTheActivityMethods() {
        activity.showYXDebugDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        boolean found = false;
        for (CharSequence item : shadowOf(dialog).getItems()) {
            found |= "getPkgName".contentEquals(item);
        }
        assertTrue(found);
    }

    @Test
    public void applicationExitDestroysThePlayerFirst() {
        try {
            activity.applicationExit();
            shadowOf(Looper.getMainLooper()).idle();
            fail("the app's kill stops at its hidden activity-manager name");
        } catch (NullPointerException e) {
            assertEquals("app.core.common.util.AppUtil", e.getStackTrace()[0].getClassName());
        }
        assertTrue(activity.isFinishing());
    }
}
