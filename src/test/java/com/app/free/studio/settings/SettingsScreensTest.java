/*
 * Opens each settings activity and checks what a tap, switch, dialog or returned activity result
 * stores in LockScreenPrefs, and which screen or service starts next. Small helpers find the
 * IosSwitch in a titled row, take the latest dialog from ShadowDialog and click a view inside it.
 * Answers from pickers, croppers and verify screens are fed back with receiveResult. Idling the
 * looper lets delayed switch and dialog work run before the stored values are read.
 */
package com.app.free.studio.settings;

import static com.app.free.studio.Screens.app;
import static com.app.free.studio.Screens.drag;
import static com.app.free.studio.Screens.idle;
import static com.app.free.studio.Screens.list;
import static com.app.free.studio.Screens.nextScreen;
import static com.app.free.studio.Screens.open;
import static com.app.free.studio.Screens.row;
import static com.app.free.studio.Screens.tap;
import static com.app.free.studio.Screens.text;
import static com.app.free.studio.Screens.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.lockscreen.DevicePolicy;
import com.app.free.studio.lockscreen.KeyguardService;
import com.app.free.studio.lockscreen.LockScreenPrefs;
import com.app.free.studio.view.IosSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import app.ui.list.model.SettingsItem;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	/**
	 * The row is looked up by its title in the laid-out list, so the title must match the
	 * displayed text exactly.
	 */
	private static IosSwitch toggle(ListView list, String title) {
		return (IosSwitch) row(list, title).findViewById(R.id.toggle);
	}

	private static Dialog dialog() {
		// Returns the most recently shown dialog, or null if none has been shown yet, as the
		// high-priority test relies on.
		return ShadowDialog.getLatestDialog();
	}

	private static void press(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
	}

	@Test
	public void mainListShowsValuesAndItsSwitchesStartAndStopTheLock() {
		LockScreenSettings settings = open(LockScreenSettings.class);
		ListView list = list(settings);
		assertEquals("Firefly Locker", ((TextView) settings.findViewById(R.id.title)).getText().toString());
		assertEquals("Style 1", value(list, "Slide style"));
		assertEquals("None", value(list, "Unlock sound"));
		assertEquals("Fade", value(list, "Unlock animation"));
		assertEquals("None", value(list, "Security"));
		assertEquals("Off", value(list, "Notification"));
		// Clears services started while the screen opened, so the next started or stopped service
		// is the one the switch caused.
		shadowOf(app()).clearStartedServices();

		IosSwitch lock = toggle(list, "Enable lock screen");
		// The lock starts enabled on a fresh install. Switching it off stops KeyguardService after
		// idling, and switching it on starts it again.
		assertTrue(lock.isChecked());
		lock.performClick();
		idle(1000);
		assertFalse(LockScreenPrefs.isLockEnabled(app()));
		assertEquals(KeyguardService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());

		lock.performClick();
		idle(1000);
		assertTrue(LockScreenPrefs.isLockEnabled(app()));
		assertEquals(KeyguardService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void highPriorityAsksFirstAndOkKeepsTheLockInTheForeground() {
		LockScreenSettings settings = open(LockScreenSettings.class);
		shadowOf(app()).clearStartedServices();
		toggle(list(settings), "High priority").performClick();
		idle(200);
		assertTrue(LockScreenPrefs.isNotificationEnabled(app()));
		// After 200 ms the value is already stored but no dialog is up yet; it appears only after
		// 300 ms more.
		assertEquals(null, dialog());
		idle(300);
		assertEquals("High priority", text(dialog().getWindow().getDecorView(), R.id.title));
		press(dialog(), R.id.ok);
		// OK asks the service to move to the foreground. Switching off later sends the BACKGROUND
		// action instead.
		assertEquals("com.app.free.studio.FOREGROUND", shadowOf(app()).getNextStartedService().getAction());

		toggle(list(settings), "High priority").performClick();
		idle(1000);
		assertEquals("com.app.free.studio.BACKGROUND", shadowOf(app()).getNextStartedService().getAction());
		toggle(list(settings), "High priority").performClick();
		idle(1000);
		// Switching on again and pressing Cancel stores false, so declining undoes the switch.
		press(dialog(), R.id.cancel);
		assertFalse(LockScreenPrefs.isNotificationEnabled(app()));
	}

	@Test
	public void editDialogStoresTextsAndAnEmptyEntryStoresTheDefault() {
		LockScreenSettings settings = open(LockScreenSettings.class);
		ListView list = list(settings);
		tap(list, "Device name");
		((EditText) dialog().findViewById(R.id.edit_text)).setText("My phone");
		press(dialog(), R.id.ok);
		assertEquals("My phone", LockScreenPrefs.getString(app(), "key_device_name", ""));
		// The device name also replaces the app name as the main screen's title.
		assertEquals("My phone", ((TextView) settings.findViewById(R.id.title)).getText().toString());

		tap(list, "Operator name");
		((EditText) dialog().findViewById(R.id.edit_text)).setText("Carrier");
		press(dialog(), R.id.ok);
		assertEquals("Carrier", LockScreenPrefs.getString(app(), "key_operator_name", ""));

		tap(list, "Lock text");
		((EditText) dialog().findViewById(R.id.edit_text)).setText("");
		press(dialog(), R.id.ok);
		// An empty entry stores the default lock text, not an empty string.
		assertEquals("slide to unlock", LockScreenPrefs.getString(app(), "key_lock_text", ""));
	}

	@Test
	public void backLeavesOnTheFirstRunAndAsksForARatingLater() {
		LockScreenSettings first = open(LockScreenSettings.class);
		// The first back press finishes at once. On the next opening, back shows a rating dialog
		// instead, and cancelling it finishes the screen.
		first.onBackPressed();
		assertTrue(first.isFinishing());

		LockScreenSettings later = open(LockScreenSettings.class);
		later.onBackPressed();
		assertFalse(later.isFinishing());
		assertEquals("Rate this app", text(dialog().getWindow().getDecorView(), R.id.title));
		press(dialog(), R.id.cancel);
		assertTrue(later.isFinishing());
	}

	@Test
	public void choiceScreensMarkTheStoredRowAndStoreATap() {
		// Each entry holds the screen class, its preference key and the screen expected next, or
		// null when none is started.
		Object[][] screens = { { LockStyleSelect.class, "key_ios_style", "LockScreenSettings" },
				{ SlideStyleSelect.class, "key_slide_stye", "LockScreenSettings" },
				{ UnlockAnimaton.class, "key_unlock_animation_style", "LockScreenSettings" },
				{ UnlockSoundSettings.class, "key_unlokc_sound", null },
				{ LockScreenTime.class, "key_lock_screen_time", "MoreSettings" } };
		for (Object[] screen : screens) {
			String key = (String) screen[1];
			// Storing 1 first means row 1 must be checked and row 0 not. Tapping row 0 then stores
			// 0, and each assertion carries the key as its message to name the failing screen.
			LockScreenPrefs.putInt(app(), key, 1);
			ListView list = list(open((Class<Activity>) screen[0]));
			assertEquals(key, View.INVISIBLE, ((SettingsItem) list.getAdapter().getItem(0)).checkVisibility);
			assertEquals(key, View.VISIBLE, ((SettingsItem) list.getAdapter().getItem(1)).checkVisibility);
			// Clears earlier starts, so nextScreen reports only what the tap launched.
			shadowOf(app()).clearNextStartedActivities();
			tap(list, 0);
			assertEquals(key, 0, LockScreenPrefs.getInt(app(), key, -1));
			assertEquals(key, screen[2], nextScreen());
		}
	}

	@Test
	public void unlockSoundStoresAPickedRingtone() {
		UnlockSoundSettings sounds = open(UnlockSoundSettings.class);
		ListView list = list(sounds);
		// The row opens the system ringtone picker. A picked URI stores both the URI and sound
		// index 11, and moves the check to row 11.
		tap(list, "Ring_11");
		Intent picker = shadowOf(sounds).getNextStartedActivity();
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
		Intent picked = new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://media/tone/7"));
		shadowOf(sounds).receiveResult(picker, Activity.RESULT_OK, picked);
		assertEquals(11, LockScreenPrefs.getUnlockSound(app()));
		assertEquals("content://media/tone/7", LockScreenPrefs.getString(app(), "key_ring_uri", ""));
		assertEquals(View.VISIBLE, ((SettingsItem) list.getAdapter().getItem(11)).checkVisibility);
	}

	@Test
	public void screenTimeOutAsksForTheDeviceAdminWhenItIsNotActive() {
		ActivityController<ScreenTimeOut> screen = Robolectric.buildActivity(ScreenTimeOut.class).setup();
		// Without an active device admin, row 2 asks the system to add DevicePolicy as admin
		// instead of storing the choice.
		tap(list(screen.get()), 2);
		Intent asked = shadowOf(app()).getNextStartedActivity();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, asked.getAction());
		assertEquals(new ComponentName(app(), DevicePolicy.class), asked.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
		// Declined: back on the screen, the stored time-out follows the first row again.
		screen.pause().resume();
		// Declining leaves the stored time-out at 0.
		assertEquals(0, LockScreenPrefs.getScreenTimeOut(app()));

		DevicePolicyManager policy = (DevicePolicyManager) app().getSystemService(Context.DEVICE_POLICY_SERVICE);
		shadowOf(policy).setActiveAdmin(new ComponentName(app(), DevicePolicy.class));
		ListView list = list(open(ScreenTimeOut.class));
		tap(list, 3);
		// With the admin active, row 3 is stored straight away and the screen returns to
		// MoreSettings.
		assertEquals(3, LockScreenPrefs.getScreenTimeOut(app()));
		assertEquals("MoreSettings", nextScreen());
	}

	@Test
	public void securityTypeNoneClearsBothAndThePinAndPatternRowsOpenTheirScreens() {
		LockScreenPrefs.putString(app(), "lock_pattern", "pattern");
		ListView list = list(open(SecuritySettings.class));
		// The stored pattern marker checks row 2. Tapping row 0 clears both secrets, giving type
		// 0.
		assertEquals(View.VISIBLE, ((SettingsItem) list.getAdapter().getItem(2)).checkVisibility);
		tap(list, 0);
		assertEquals(0, LockScreenPrefs.getSecurityType(app()));
		assertEquals("LockScreenSettings", nextScreen());

		tap(list(open(SecuritySettings.class)), 1);
		Intent pin = shadowOf(app()).getNextStartedActivity();
		assertEquals(PasswordVerify.class.getName(), pin.getComponent().getClassName());
		// Rows 1 and 2 start PasswordVerify with request code 1 and PatternVerify with 4, the
		// codes that choose a new secret.
		assertEquals(1, pin.getIntExtra("requestCode", 0));
		tap(list(open(SecuritySettings.class)), 2);
		Intent pattern = shadowOf(app()).getNextStartedActivity();
		assertEquals(PatternVerify.class.getName(), pattern.getComponent().getClassName());
		assertEquals(4, pattern.getIntExtra("requestCode", 0));
	}

	@Test
	public void wallpaperStoresTheBuiltInIndexTheGalleryPathAndTheCrop() {
		IosWallpaper chooser = open(IosWallpaper.class);
		android.widget.Gallery gallery = (android.widget.Gallery) chooser.findViewById(R.id.gallery);
		gallery.setSelection(3);
		chooser.findViewById(R.id.set).performClick();
		// The gallery position is stored as the built-in wallpaper index.
		assertEquals(3, LockScreenPrefs.getInt(app(), "key_set_wallpaper", 0));
		assertEquals("WallpaperSetings", nextScreen());

		WallpaperSetings wallpaper = open(WallpaperSetings.class);
		ListView list = list(wallpaper);
		assertEquals(View.VISIBLE, ((SettingsItem) list.getAdapter().getItem(0)).checkVisibility);
		// Row 1 starts an image pick. The picked file's path is stored, and the check moves to row
		// 1.
		tap(list, 1);
		Intent pick = shadowOf(wallpaper).getNextStartedActivity();
		shadowOf(wallpaper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/a.png"))));
		assertEquals("/sdcard/a.png", LockScreenPrefs.getString(app(), "key_gallery_wallpaper", ""));
		assertEquals(View.VISIBLE, ((SettingsItem) list.getAdapter().getItem(1)).checkVisibility);

		// Row 2 picks an image and then starts a crop. The crop output's path is stored, and the
		// plain gallery path is reset to empty.
		tap(list, 2);
		pick = shadowOf(wallpaper).getNextStartedActivity();
		shadowOf(wallpaper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/b.png"))));
		Intent crop = shadowOf(wallpaper).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(wallpaper).receiveResult(crop, Activity.RESULT_OK, null);
		String cropped = LockScreenPrefs.getString(app(), "key_gallery_wallpaper_crop", "");
		assertEquals(((Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath(), cropped);
		assertEquals("", LockScreenPrefs.getString(app(), "key_gallery_wallpaper", "x"));
		assertEquals(View.VISIBLE, ((SettingsItem) list.getAdapter().getItem(2)).checkVisibility);
	}

	@Test
	public void colourTextSizeFontAndDisplayScreensStoreTheirChoices() {
		ColorSettings colors = open(ColorSettings.class);
		tap(list(colors), 1);
		Dialog picker = dialog();
		((SeekBar) picker.getWindow().getDecorView().findViewWithTag("red")).setProgress(200);
		((SeekBar) picker.getWindow().getDecorView().findViewWithTag("green")).setProgress(0);
		((SeekBar) picker.getWindow().getDecorView().findViewWithTag("blue")).setProgress(0);
		press(picker, R.id.ok);
		// The red, green and blue bars are found by their tags. 200, 0 and 0 with full alpha give
		// 0xFFC80000, since 200 is 0xC8.
		assertEquals(0xFFC80000, LockScreenPrefs.getInt(app(), "key_date_color", 0));

		TextSizeSettings sizes = open(TextSizeSettings.class);
		tap(list(sizes), 2);
		((SeekBar) dialog().findViewById(R.id.seekBar)).setProgress(10);
		press(dialog(), R.id.ok);
		// Progress 10 stores 1.5 and shows it as the row's value, following the (progress + 5) /
		// 10 mapping checked below.
		assertEquals(1.5f, LockScreenPrefs.getFloatPref(app(), "key_unlock_text_size", 0), 0);
		assertEquals("1.5", ((SettingsItem) list(sizes).getAdapter().getItem(2)).valueText);

		TextFontSelect elements = open(TextFontSelect.class);
		tap(list(elements), 4);
		Intent fonts = shadowOf(app()).getNextStartedActivity();
		// Row 4 passes its preference key as extra_key, so TextFontSettings stores the tapped row
		// under that key and returns to TextFontSelect.
		assertEquals("key_lock_text_font", fonts.getStringExtra("extra_key"));
		tap(list(open(TextFontSettings.class, fonts)), 2);
		assertEquals(2, LockScreenPrefs.getInt(app(), "key_lock_text_font", 0));
		assertEquals("TextFontSelect", nextScreen());

		ListView display = list(open(DisplaySettings.class));
		toggle(display, "Camera").performClick();
		idle(1000);
		// The Camera switch starts on, so one click stores false.
		assertFalse(LockScreenPrefs.getBoolean(app(), "key_enable_camera", true));
		// A slow drag leaves the switch on the side the thumb is released on.
		IosSwitch battery = toggle(display, "Battery");
		drag(battery, 10, 10, 40, 10);
		idle(1000);
		assertTrue(battery.isChecked());
		// Dragging back left past the start switches it off, and false is stored.
		drag(battery, 40, 10, 5, 10);
		idle(1000);
		assertFalse(LockScreenPrefs.getBoolean(app(), "key_battery_display", true));
	}

	@Test
	public void reopeningATextSizeAndPressingOkKeepsIt() {
		ListView sizes = list(open(TextSizeSettings.class));
		// Progress p stores (p + 5) / 10, so 0 gives 0.5 and 10 gives 1.5. Reopening must show the
		// same progress, and OK again must not shift the value.
		for (int progress = 0; progress <= 10; progress++) {
			tap(sizes, 1);
			((SeekBar) dialog().findViewById(R.id.seekBar)).setProgress(progress);
			press(dialog(), R.id.ok);
			tap(sizes, 1);
			assertEquals(progress, ((SeekBar) dialog().findViewById(R.id.seekBar)).getProgress());
			press(dialog(), R.id.ok);
			assertEquals((progress + 5) / 10.0f, LockScreenPrefs.getFloatPref(app(), "key_date_size", 0), 0);
		}
	}

	@Test
	public void widgetNoneClearsAndAPickedWidgetIsStoredWithItsLabel() {
		KeyguardService service = Robolectric.buildService(KeyguardService.class).create().get();
		// Routes WidgetSettings' bind requests to this created KeyguardService.
		shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), KeyguardService.class),
				service.onBind(null));
		WidgetSettings widgets = open(WidgetSettings.class);
		ListView list = list(widgets);
		// The hide-click switch row opens no picker.
		tap(list, 2);
		assertEquals(null, shadowOf(widgets).getNextStartedActivity());
		tap(list, 1);
		Intent pick = shadowOf(widgets).getNextStartedActivity();
		assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.getAction());
		// The picker intent carries the allocated widget id, and the answer must hand the same id
		// back.
		int id = pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
		// A picker answer with no widget behind it changes nothing.
		shadowOf(widgets).receiveResult(pick, Activity.RESULT_OK, new Intent());
		assertEquals(0, LockScreenPrefs.getWidgetId(app()));
		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		info.provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
		info.label = "Clock";
		// With a provider bound under that id, the answer stores the id and the provider's label.
		shadowOf(AppWidgetManager.getInstance(app())).addBoundWidget(id, info);
		shadowOf(widgets).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		assertEquals(id, LockScreenPrefs.getWidgetId(app()));
		assertEquals("Clock", LockScreenPrefs.getWidgetName(app()));
		assertEquals("Clock", value(list, "Choose widget"));

		tap(list, 0);
		// Row 0, None, clears both the id and the name.
		assertEquals(0, LockScreenPrefs.getWidgetId(app()));
		assertEquals("", LockScreenPrefs.getWidgetName(app()));

		// After the service went away, a cancelled picker still closes the screen, and None still
		// clears the stored widget.
		WidgetSettings again = open(WidgetSettings.class);
		tap(list(again), 1);
		pick = shadowOf(again).getNextStartedActivity();
		// Writes a stored widget directly, so None can be checked on a screen whose connection is
		// dropped.
		LockScreenPrefs.putInt(app(), "key_widget_id", 7);
		LockScreenPrefs.putString(app(), "key_widget_name", "Clock");
		WidgetSettings unbound = open(WidgetSettings.class);
		for (ServiceConnection connection : shadowOf(app()).getBoundServiceConnections()) {
			// Disconnecting every bound connection makes the service go away for the open screens.
			connection.onServiceDisconnected(null);
		}
		shadowOf(again).receiveResult(pick, Activity.RESULT_CANCELED, new Intent());
		assertTrue(again.isFinishing());
		tap(list(unbound), 0);
		assertEquals(0, LockScreenPrefs.getWidgetId(app()));
		assertEquals("", LockScreenPrefs.getWidgetName(app()));
	}

	@Test
	public void moreSettingsAppsShareRateAndPasswordLabels() {
		LockScreenPrefs.putInt(app(), "key_lock_screen_time", 2);
		ListView more = list(open(MoreSettings.class));
		assertEquals("30 seconds", value(more, "Lock screen time"));
		assertEquals("System default", value(more, "Screen time-out"));
		tap(more, 1);
		assertEquals("ScreenTimeOut", nextScreen());

		tap(list(open(MoreAppSettings.class)), 0);
		// Row 0 starts a view of a fixed store page.
		assertEquals(Uri.parse("market://details?id=com.app.free.studio.butterfly.locker"), shadowOf(app()).getNextStartedActivity().getData());

		ListView main = list(open(LockScreenSettings.class));
		tap(main, "Share");
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(app()).getNextStartedActivity().getAction());
		tap(main, "Rate this app");
		assertEquals("market", shadowOf(app()).getNextStartedActivity().getData().getScheme());
		// Rating also sets key_rate to true.
		assertTrue(LockScreenPrefs.getBoolean(app(), "key_rate", false));

		PasswordSettings password = open(PasswordSettings.class);
		tap(list(password), 0);
		Intent verify = shadowOf(password).getNextStartedActivity();
		assertEquals(1, verify.getIntExtra("requestCode", 0));
		shadowOf(password).receiveResult(verify, Activity.RESULT_OK, null);
		// A successful verify result changes the first row's label to "Turn password off".
		assertEquals("Turn password off", text(list(password).getChildAt(0), R.id.textValue));
	}

	@Test
	public void settingsAsksTheAdStandInAndTracksItsScreen() {
		open(LockScreenSettings.class);
		boolean noAd = false;
		boolean tracked = false;
		// Scans Robolectric's captured log. The settings screen must log a failed ad load under
		// "ad", and a screen view naming LockScreenSettings under "Analytics".
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			noAd |= "ad".equals(item.tag) && item.msg.equals("failed to load ad");
			tracked |= "Analytics".equals(item.tag) && item.msg.contains("screen=" + LockScreenSettings.class.getName());
		}
		assertTrue(noAd);
		assertTrue(tracked);
	}
}
