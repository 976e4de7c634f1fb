/*
 * Robolectric tests of the lock screen. Each test sets options through LockScreenPrefs, then
 * starts KeyguardService directly, from a boot broadcast or as a preview. It then sends system
 * broadcasts or touches and advances time with idle before checking the lock window and its views.
 * The asserts fix the timings and what each option shows or hides.
 */
package com.app.free.studio.view;

import static com.app.free.studio.Screens.app;
import static com.app.free.studio.Screens.drag;
import static com.app.free.studio.Screens.idle;
import static com.app.free.studio.Screens.lockView;
import static com.app.free.studio.Screens.open;
import static com.app.free.studio.Screens.preview;
import static com.app.free.studio.Screens.startKeyguard;
import static com.app.free.studio.Screens.tap;
import static com.app.free.studio.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;

import com.app.free.studio.Screens;
import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.lockscreen.KeyguardService;
import com.app.free.studio.lockscreen.LockScreenPrefs;
import com.app.free.studio.settings.LockScreenSettings;
import com.app.free.studio.settings.TextSettings;
import com.app.free.studio.ui.SlideText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

	/**
	 * Runs after every test, failing ones included, so each test ends by calling
	 * Screens.hideLocks.
	 */
	@After
	public void hideLocks() {
		com.app.free.studio.Screens.hideLocks();
	}

	@Test
	public void screenOffShowsTheLockAfterTheChosenTimeButNotDuringACall() {
		// With a lock time of 1, the two checks below require the lock to be hidden 4000 ms after
		// screen off and shown by 5000 ms.
		LockScreenPrefs.putInt(app(), "key_lock_screen_time", 1);
		KeyguardService service = startKeyguard(new Intent(app(), KeyguardService.class));
		app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle(4000);
		assertFalse(service.getLockWindow().isShown());
		idle(1000);
		assertTrue(service.getLockWindow().isShown());
		assertNotNull(service.getLockWindow().getLockView().findViewById(R.id.lockview));

		// The window is hidden first and the delay set to 0, so if the lock is still hidden 100 ms
		// after the next screen off, only the off-hook call state can account for it.
		service.getLockWindow().hide();
		LockScreenPrefs.putInt(app(), "key_lock_screen_time", 0);
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle(100);
		assertFalse(service.getLockWindow().isShown());
	}

	@Test
	public void bootAndThePreviewRowStartTheLock() {
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle(0);
		// The broadcast must have started the service with extra_lock set to true, and starting
		// the service with that intent must show the lock.
		Intent boot = shadowOf(app()).getNextStartedService();
		assertTrue(boot.getBooleanExtra("extra_lock", false));
		assertTrue(startKeyguard(boot).getLockWindow().isShown());

		// With key_enable_screen off, the same boot intent must no longer show the lock, yet the
		// intent from the settings row must still show it.
		LockScreenPrefs.putBoolean(app(), "key_enable_screen", false);
		assertFalse(startKeyguard(boot).getLockWindow().isShown());
		LockScreenSettings settings = open(LockScreenSettings.class);
		// Clearing started services makes getNextStartedService return the intent that the row's
		// tap starts, not one queued earlier.
		shadowOf(app()).clearStartedServices();
		tap(Screens.list(settings), "Preview lock screen");
		Intent preview = shadowOf(app()).getNextStartedService();
		assertTrue(startKeyguard(preview).getLockWindow().isShown());
	}

	@Test
	public void lockShowsWallpaperClockStatusParticlesAndTheLockText() {
		// Wallpaper 3 must show R.drawable.wallpaper_3, and the true time format must give an
		// HH:mm clock with am_pm gone. The lock text must reach the SlideText, where size 1.5f
		// must give about 33 px.
		LockScreenPrefs.putInt(app(), "key_set_wallpaper", 3);
		LockScreenPrefs.putBoolean(app(), "key_time_format", true);
		LockScreenPrefs.putString(app(), "key_lock_text", "Hello");
		LockScreenPrefs.putInt(app(), "key_unlock_text_color", Color.RED);
		LockScreenPrefs.setFloatPref(app(), "key_unlock_text_size", 1.5f);
		LockManagerView lock = lockView(preview());
		ImageView wallpaper = (ImageView) lock.findViewById(R.id.wallpaper);
		assertEquals(R.drawable.wallpaper_3, shadowOf(wallpaper.getDrawable()).getCreatedFromResId());
		assertEquals(DateFormat.format("HH:mm", System.currentTimeMillis()).toString(), text(lock, R.id.timeDisplay));
		assertEquals(View.GONE, lock.findViewById(R.id.am_pm).getVisibility());

		// Status 2 is BatteryManager.BATTERY_STATUS_CHARGING; a level of 60 must read 60% and pick
		// battery_50_green.
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, 2)
				.putExtra(BatteryManager.EXTRA_LEVEL, 60);
		app().sendBroadcast(battery);
		idle(0);
		assertEquals("60%", text(lock, R.id.battery_value));
		assertEquals(R.drawable.battery_50_green,
				shadowOf(((ImageView) lock.findViewById(R.id.battery)).getDrawable()).getCreatedFromResId());

		TelephonyManager phone = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setNetworkOperatorName("Carrier");
		// idle(0) lets the new operator name and signal strength reach the lock, which must then
		// show the name and make the signal icon visible.
		shadowOf(phone).setSignalStrength(SignalStrengthBuilder.newBuilder().build());
		idle(0);
		assertEquals("Carrier", text(lock, R.id.operator));
		assertEquals(View.VISIBLE, lock.findViewById(R.id.signal).getVisibility());

		// With animation left on, the LiveView must have a redraw pending 100 ms in, and by a
		// further 800 ms the lock text must have moved, its getIntervalX above 0.
		idle(100);
		assertTrue(((LiveView) lock.findViewById(R.id.live_view)).redrawPending);
		SlideText lockText = (SlideText) lock.findViewById(R.id.lock_text);
		assertEquals("Hello", lockText.getText().toString());
		assertEquals(Color.RED, lockText.getCurrentTextColor());
		assertEquals(33f, lockText.getTextSize(), 0.5f);
		idle(800);
		assertTrue(lockText.getIntervalX() > 0);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void lockShowsAGalleryWallpaperAndHidesWhatIsSwitchedOff() throws Exception {
		// NATIVE graphics mode makes the PNG encode and decode real, so a wallpaper width of 12
		// shows that the gallery file was loaded.
		File picture = new File(app().getFilesDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(12, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		LockScreenPrefs.putString(app(), "key_gallery_wallpaper", picture.getPath());
		// With animation off, no redraw may be pending. With the lock text off, the text must be
		// INVISIBLE. A false time format must show am_pm.
		LockScreenPrefs.putBoolean(app(), "key_enable_animation", false);
		LockScreenPrefs.putBoolean(app(), "key_unlock_text_display", false);
		LockScreenPrefs.putBoolean(app(), "key_time_format", false);
		LockManagerView lock = lockView(preview());
		assertEquals(12, ((BitmapDrawable) ((ImageView) lock.findViewById(R.id.wallpaper)).getDrawable()).getBitmap().getWidth());
		assertEquals(View.VISIBLE, lock.findViewById(R.id.am_pm).getVisibility());
		assertEquals(View.INVISIBLE, lock.findViewById(R.id.lock_text).getVisibility());
		idle(100);
		assertFalse(((LiveView) lock.findViewById(R.id.live_view)).redrawPending);
	}

	@Test
	public void slidingOverWithoutAPasswordVibratesPlaysTheSoundAnimatesAndRemovesTheWindow() {
		// Every data source the shadow player gets is given a 100 ms duration and no preparation
		// delay, so the unlock sound can start.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
		LockScreenPrefs.putInt(app(), "key_unlokc_sound", 2);
		LockScreenPrefs.putInt(app(), "key_unlock_animation_style", 2);
		KeyguardService service = preview();
		LockManagerView lock = lockView(service);
		View pager = lock.findViewById(R.id.unlock_pager);
		// A 40 px drag along y=200 is too short, so a second later the window must still be shown;
		// the 240 px drag after it unlocks.
		drag(pager, 20, 200, 60, 200);
		idle(1000);
		assertTrue(service.getLockWindow().isShown());

		drag(pager, 20, 200, 260, 200);
		// The unlocking drag must vibrate for 50 ms and start the service's private mediaPlayer,
		// read by reflection. A second later the window must be gone and its lock view released.
		assertEquals(50, shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		MediaPlayer player = ReflectionHelpers.getField(service, "mediaPlayer");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		idle(1000);
		assertFalse(service.getLockWindow().isShown());
		assertNull(service.getLockWindow().getLockView());
	}

	@Test
	public void highPriorityStartsAndStopsTheForegroundNotificationAndTextSettingsLeavesWithTheLock() {
		// The FOREGROUND action must post the foreground notification with id R.string.app_name.
		// BACKGROUND, passed straight to onStartCommand, must stop it.
		KeyguardService service = startKeyguard(new Intent("com.app.free.studio.FOREGROUND").setClass(app(), KeyguardService.class));
		assertEquals(R.string.app_name, shadowOf(service).getLastForegroundNotificationId());
		service.onStartCommand(new Intent("com.app.free.studio.BACKGROUND"), 0, 2);
		assertTrue(shadowOf(service).isForegroundStopped());

		// While the lock is shown, hiding it must finish the TextSettings screen opened over it.
		service.showLock();
		idle(0);
		TextSettings text = open(TextSettings.class);
		service.getLockWindow().hide();
		assertTrue(text.isFinishing());
	}
}
