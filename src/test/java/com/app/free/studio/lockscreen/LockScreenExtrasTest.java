/*
 * Robolectric tests for the lock's extra behaviour: the camera shortcut, calls, alarms on older
 * SDKs, the chosen widget, the screen timeout and full screen. Each test sets shadow system state
 * or LockScreenPrefs, starts the preview lock through Screens, then checks the lock window or
 * view. Waits mix real sleeps with main-looper runs, because some watchers answer from other
 * threads.
 */
package com.app.free.studio.lockscreen;

import static com.app.free.studio.Screens.app;
import static com.app.free.studio.Screens.idle;
import static com.app.free.studio.Screens.installCamera;
import static com.app.free.studio.Screens.lockView;
import static com.app.free.studio.Screens.preview;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.view.LockManagerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LockScreenExtrasTest {

	@After
	public void hideLocks() {
		// Runs after every test, pass or fail, so a shown lock never carries over.
		com.app.free.studio.Screens.hideLocks();
	}

	/** Lets background watchers run until the lock is shown again, for up to five seconds. */
	private static boolean shownWithin5s(LockWindow window) throws InterruptedException {
		// Polls up to 50 times at 100 ms, running main-looper work after each sleep so results
		// posted back from other threads are applied.
		for (int i = 0; i < 50 && !window.isShown(); i++) {
			Thread.sleep(100);
			idle(0);
		}
		return window.isShown();
	}

	private static void foreground(String... packages) {
		// One process named after the first package and holding all the given packages, marked
		// foreground; it replaces the whole list.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(packages[0], 1, packages);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
	}

	private static void topTask(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, packageName + ".Main");
		// Replaces the task list with one task whose top activity is packageName.Main.
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	@Test
	public void cameraOpensOverTheLockAndTheLockComesBackWhenItLeaves() throws Exception {
		installCamera("com.example.camera");
		foreground("com.example.camera");
		KeyguardService service = preview();
		lockView(service).findViewById(R.id.camera).performClick();
		// The tap must start the still-image camera intent and take the lock down.
		assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(app()).getNextStartedActivity().getAction());
		assertFalse(service.getLockWindow().isShown());
		// After 1.6 s of real time with the camera still in front, the lock must stay hidden.
		Thread.sleep(1600);
		idle(0);
		assertFalse(service.getLockWindow().isShown());

		// Once another app is in front, the lock must come back within five seconds.
		foreground("com.example.launcher");
		assertTrue(shownWithin5s(service.getLockWindow()));
	}

	@Test
	public void aRingingCallHidesTheLockUntilTheCallEnds() {
		KeyguardService service = preview();
		TelephonyManager phone = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		// idle(0) runs what the ringing state sets off, after which the lock must be hidden.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		idle(0);
		assertFalse(service.getLockWindow().isShown());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		// The return to idle is given both as call state and as the broadcast before the lock must
		// show again.
		app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		idle(0);
		assertTrue(service.getLockWindow().isShown());
	}

	@Test
	public void onOlderSdksAnAlarmPausesTheLockUntilTheAlarmLeavesTheTop() throws Exception {
		String sdk = Build.VERSION.SDK;
		// Only the string field SDK is changed, which steers code reading Build.VERSION.SDK, not
		// SDK_INT; finally puts it back so other tests see the real value.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", "19");
		try {
			KeyguardService service = preview();
			// The alarm app is made the top task before its alert broadcast and stays there
			// through the 1.2 s wait, during which the lock must stay hidden.
			topTask("com.android.deskclock");
			app().sendBroadcast(new Intent("com.android.deskclock.ALARM_ALERT"));
			idle(0);
			assertFalse(service.getLockWindow().isShown());
			Thread.sleep(1200);
			idle(0);
			assertFalse(service.getLockWindow().isShown());
			// With the launcher on top, the alarm has left and the lock must return.
			topTask("com.example.launcher");
			assertTrue(shownWithin5s(service.getLockWindow()));
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", sdk);
		}
	}

	@Test
	public void theChosenWidgetShowsAndABlankTapHidesIt() {
		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		info.provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
		info.label = "Clock";
		// Binds widget id 5 to this provider, so the stored id 5 resolves to a widget.
		shadowOf(AppWidgetManager.getInstance(app())).addBoundWidget(5, info);
		LockScreenPrefs.putInt(app(), "key_widget_id", 5);
		LockManagerView lock = lockView(preview());
		ViewGroup widget = (ViewGroup) lock.findViewById(R.id.widget_container);
		// The container must hold exactly one child, the view for the chosen widget.
		assertEquals(1, widget.getChildCount());
		assertEquals(View.VISIBLE, widget.getVisibility());
		// Without key_hide_widget_click set, a tap on the blank main page must hide the widget.
		lock.findViewById(R.id.main_page).performClick();
		assertEquals(View.GONE, widget.getVisibility());

		LockScreenPrefs.putBoolean(app(), "key_hide_widget_click", false);
		// A new preview built after the setting is turned off must leave the widget shown on the
		// same tap.
		lock = lockView(preview());
		lock.findViewById(R.id.main_page).performClick();
		assertEquals(View.VISIBLE, lock.findViewById(R.id.widget_container).getVisibility());
	}

	@Test
	public void theScreenTimeOutLocksTheDeviceWithTheAdminActive() {
		DevicePolicyManager policy = (DevicePolicyManager) app().getSystemService(Context.DEVICE_POLICY_SERVICE);
		// An active admin and a screen that is on are set up before the preview starts.
		shadowOf(policy).setActiveAdmin(new ComponentName(app(), DevicePolicy.class));
		shadowOf((PowerManager) app().getSystemService(Context.POWER_SERVICE)).setIsScreenOn(true);
		LockScreenPrefs.putInt(app(), "key_screen_time_out", 1);
		preview();
		KeyguardManager keyguard = (KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE);
		// With key_screen_time_out at 1, the device must still be unlocked after 9 s of
		// main-looper time and locked by 10 s.
		idle(9000);
		assertFalse(keyguard.isKeyguardLocked());
		idle(1000);
		assertTrue(keyguard.isKeyguardLocked());
	}

	@Test
	public void fullScreenHidesTheStatusBar() {
		// By default the lock view leaves the fullscreen flag clear.
		assertEquals(0, lockView(preview()).getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
		LockScreenPrefs.putBoolean(app(), "key_full_screen", true);
		// A new preview started after the setting is on must set the flag on its lock view.
		assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, lockView(preview()).getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
	}
}
