/*
 * Feeds notifications into the lock view's notification list from two sources, the
 * NotificationListenerServiceImp listener and the NotificationService accessibility service. It
 * checks that the per-app allow switches in LockScreenPrefs filter them. Helpers register a fake
 * launchable app, build a message notification with a fixed post time and a content intent, and
 * add it to the shadow listener's active set. The lock view comes from preview(), and hideLocks
 * runs after each test so a shown lock window does not leak into the next one. Other tests cover
 * tapping a row to unlock, the NotificationCenter screen that stores the switches, and the
 * settings row that reflects whether the listener runs.
 */
package com.app.free.studio.notifycation;

import static com.app.free.studio.Screens.app;
import static com.app.free.studio.Screens.idle;
import static com.app.free.studio.Screens.installCamera;
import static com.app.free.studio.Screens.list;
import static com.app.free.studio.Screens.lockView;
import static com.app.free.studio.Screens.open;
import static com.app.free.studio.Screens.preview;
import static com.app.free.studio.Screens.row;
import static com.app.free.studio.Screens.text;
import static com.app.free.studio.Screens.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ListView;

import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.lockscreen.KeyguardService;
import com.app.free.studio.lockscreen.LockScreenPrefs;
import com.app.free.studio.settings.LockScreenSettings;
import com.app.free.studio.settings.NotificationCenter;
import com.app.free.studio.view.IosSwitch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ui.list.model.SettingsItem;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

	@After
	public void hideLocks() {
		// Runs after every test, because preview() and the camera flow can leave a lock window
		// shown.
		com.app.free.studio.Screens.hideLocks();
	}
	/**
	 * A fixed post time makes the formatted time on the row known in advance.
	 */
	private static final long WHEN = 1_700_000_000_000L;

	/**
	 * Registers the package both as an installed package and as a launcher activity with the same
	 * label. Code reading either source then finds it under that name.
	 */
	private static void install(String packageName, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app().getPackageManager()).installPackage(info);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = packageName;
		launcher.activityInfo.name = packageName + ".Main";
		launcher.activityInfo.applicationInfo = info.applicationInfo;
		launcher.nonLocalizedLabel = label;
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
	}

	private static Notification message(String title, String text) {
		// The content intent carries the title in its data URI. The tap test later reads that URI
		// back from the started activity to see which notification was opened.
		PendingIntent open = PendingIntent.getActivity(app(), 0, new Intent(Intent.ACTION_VIEW, Uri.parse("chat://" + title)),
				PendingIntent.FLAG_IMMUTABLE);
		return new Notification.Builder(app()).setSmallIcon(R.drawable.ic_launcher).setContentTitle(title).setContentText(text)
				.setTicker(title + ": " + text).setWhen(WHEN).setContentIntent(open).build();
	}

	private static StatusBarNotification post(NotificationListenerServiceImp service, String packageName, Notification notification) {
		// The ticker text's hash serves as the notification id, so two messages from one package
		// with different text get different keys. The key is then matched against
		// getActiveNotifications so the caller gets the StatusBarNotification the service itself
		// reports.
		String key = shadowOf(service).addActiveNotification(packageName, notification.tickerText.hashCode(), notification);
		for (StatusBarNotification posted : service.getActiveNotifications()) {
			if (posted.getKey().equals(key)) {
				return posted;
			}
		}
		// Only reached if the shadow did not list the notification it just added.
		throw new AssertionError(key);
	}

	@Test
	public void listenerServiceNotificationsReachTheLockScreenList() {
		install("com.example.chat", "Chat");
		// Only com.example.chat is switched on. com.example.ads keeps its default, and its posts
		// must be filtered out.
		LockScreenPrefs.putBoolean(app(), "com.example.chat", true);
		NotificationListenerServiceImp service = Robolectric.buildService(NotificationListenerServiceImp.class).create().get();
		// These two are only added to the active set; onNotificationPosted is never called. The
		// single row below therefore shows that building the lock view reads the listener's active
		// notifications and drops the ads one.
		post(service, "com.example.chat", message("Ann", "Lunch?"));
		post(service, "com.example.ads", message("Sale", "Buy now"));
		ViewGroup list = (ViewGroup) lockView(preview()).findViewById(R.id.notification_list);
		assertEquals(1, list.getChildCount());
		assertEquals("Ann", text(list.getChildAt(0), R.id.title));
		assertEquals("Lunch?", text(list.getChildAt(0), R.id.message));
		// WHEN is formatted with the same "h:mm" pattern, so the check holds whatever the test
		// machine's clock says.
		assertEquals(DateFormat.format("h:mm", WHEN).toString(), text(list.getChildAt(0), R.id.time));
		assertNotNull(((android.widget.ImageView) list.getChildAt(0).findViewById(R.id.icon)).getDrawable());

		// Posting through onNotificationPosted updates the list already on screen. The new chat
		// message goes to the top, making two rows, and the ads message is dropped again.
		service.onNotificationPosted(post(service, "com.example.chat", message("Bob", "On my way")));
		service.onNotificationPosted(post(service, "com.example.ads", message("Deal", "Today only")));
		assertEquals(2, list.getChildCount());
		assertEquals("Bob", text(list.getChildAt(0), R.id.title));

		Notification styled = message("Cy", "Hi");
		// Replacing the title extra with a SpannableString checks that a styled title still shows
		// as its plain text.
		styled.extras.putCharSequence(Notification.EXTRA_TITLE, new SpannableString("Cy"));
		service.onNotificationPosted(post(service, "com.example.chat", styled));
		assertEquals("Cy", text(list.getChildAt(0), R.id.title));
	}

	@Test
	public void accessibilityNotificationsReachTheListAndWatchedWindowsBringTheLockBack() {
		LockScreenPrefs.putBoolean(app(), "com.example.chat", true);
		NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
		// onServiceConnected is called by hand, because creating the service through Robolectric
		// does not connect it.
		service.onServiceConnected();
		KeyguardService keyguard = preview();
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
		event.setPackageName("com.example.chat");
		// The notification travels as the event's parcelable data. The row's message is expected
		// to be the ticker text "Ann: Lunch?", not the content text.
		event.setParcelableData(message("Ann", "Lunch?"));
		service.onAccessibilityEvent(event);
		ViewGroup list = (ViewGroup) lockView(keyguard).findViewById(R.id.notification_list);
		assertEquals(1, list.getChildCount());
		assertEquals("Ann: Lunch?", text(list.getChildAt(0), R.id.message));

		// Opening the camera watches it through this service: the lock returns when another app's
		// window follows the camera's, or when no camera window came within a second.
		installCamera("com.example.camera");
		lockView(keyguard).findViewById(R.id.camera).performClick();
		// Idling runs the posted camera launch, which hides the lock window.
		idle(0);
		assertFalse(keyguard.getLockWindow().isShown());
		// Once the camera's own window has arrived, waiting 1.5 s does not bring the lock back.
		// The one-second fallback only applies when no camera window came.
		service.onAccessibilityEvent(window("com.example.camera"));
		idle(1500);
		assertFalse(keyguard.getLockWindow().isShown());
		service.onAccessibilityEvent(window("com.example.launcher"));
		// A window from any other package after the camera's brings the lock back at once, without
		// idling.
		assertTrue(keyguard.getLockWindow().isShown());
		idle(0);
		// After idling, the re-shown lock view still lists the notification received earlier.
		assertEquals(1, lockView(keyguard).<ViewGroup>findViewById(R.id.notification_list).getChildCount());

		keyguard.getLockWindow().hide();
		// This watch skips the camera window, so the launcher window only sets checkPending. After
		// 1000 ms the lock shows and the flag is cleared.
		service.addWatchedPackage("com.example.camera");
		service.onAccessibilityEvent(window("com.example.launcher"));
		assertTrue(service.checkPending);
		idle(1000);
		assertTrue(keyguard.getLockWindow().isShown());
		assertFalse(service.checkPending);
	}

	@Test
	public void accessibilityEventsWithoutTextOrFromAppsSwitchedOffAreDropped() {
		LockScreenPrefs.putBoolean(app(), "com.example.chat", true);
		NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
		service.onServiceConnected();
		ViewGroup list = (ViewGroup) lockView(preview()).findViewById(R.id.notification_list);
		AccessibilityEvent silent = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
		silent.setPackageName("com.example.chat");
		// A notification with only an icon carries no text, so it is dropped even though chat is
		// allowed.
		silent.setParcelableData(new Notification.Builder(app()).setSmallIcon(R.drawable.ic_launcher).build());
		service.onAccessibilityEvent(silent);
		AccessibilityEvent blocked = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
		// The ads package is not allowed, so its event is dropped even though it has text.
		blocked.setPackageName("com.example.ads");
		blocked.setParcelableData(message("Sale", "Buy now"));
		service.onAccessibilityEvent(blocked);
		assertEquals(0, list.getChildCount());
	}

	private static AccessibilityEvent window(String packageName) {
		// Only the package name is set; that is all the window-watching checks above rely on.
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
		event.setPackageName(packageName);
		return event;
	}

	@Test
	public void tappingANotificationUnlocksAndOpensIt() {
		LockScreenPrefs.putBoolean(app(), "com.example.chat", true);
		NotificationListenerServiceImp service = Robolectric.buildService(NotificationListenerServiceImp.class).create().get();
		post(service, "com.example.chat", message("Ann", "Lunch?"));
		KeyguardService keyguard = preview();
		ViewGroup list = (ViewGroup) lockView(keyguard).findViewById(R.id.notification_list);
		// Clears earlier starts, so the next started activity is the one launched by the tap.
		shadowOf(app()).clearNextStartedActivities();
		list.getChildAt(0).performClick();
		// The lock is still shown right after the tap. It hides only after 1000 ms of idling, and
		// by then the message's content intent has been started.
		assertTrue(keyguard.getLockWindow().isShown());
		idle(1000);
		assertFalse(keyguard.getLockWindow().isShown());
		assertEquals(Uri.parse("chat://Ann"), shadowOf(app()).getNextStartedActivity().getData());
	}

	@Test
	public void notificationCenterListsTheAppsWithIconsLoadedInTheBackgroundAndStoresTheirSwitches() throws Exception {
		install("com.example.chat", "Chat");
		open(LockScreenSettings.class);
		// Opening the main settings screen is expected to switch on a built-in package by default;
		// the fallback of false proves a value was actually stored.
		assertTrue(LockScreenPrefs.isNotificationAllowed(app(), "com.whatsapp", false));

		NotificationCenter center = open(NotificationCenter.class);
		center.onWindowFocusChanged(true);
		ListView list = list(center);
		SettingsItem chat = (SettingsItem) list.getAdapter().getItem(com.app.free.studio.Screens.position(list, "Chat"));
		// Icons load off the main thread, so idling the looper is not enough. The loop polls up to
		// 50 times at 50 ms, about 2.5 s, for the Chat row's icon.
		for (int i = 0; i < 50 && chat.icon == null; i++) {
			Thread.sleep(50);
		}
		assertNotNull(chat.icon);
		IosSwitch toggle = (IosSwitch) row(list, "Chat").findViewById(R.id.toggle);
		// Chat has no stored switch, so its row starts off. Clicking it and idling 1000 ms stores
		// true under its package name.
		assertFalse(toggle.isChecked());
		toggle.performClick();
		idle(1000);
		assertTrue(LockScreenPrefs.isNotificationAllowed(app(), "com.example.chat", false));
	}

	@Test
	public void theNotificationRowFollowsWhetherTheListenerRuns() {
		ActivityController<LockScreenSettings> settings = Robolectric.buildActivity(LockScreenSettings.class).setup();
		// With no listener created the row reads Off. Creating the listener and cycling pause and
		// resume is enough to read On, so the row is recomputed on resume.
		assertEquals("Off", value(list(settings.get()), "Notification"));
		Robolectric.buildService(NotificationListenerServiceImp.class).create();
		settings.pause().resume();
		assertEquals("On", value(list(settings.get()), "Notification"));
	}
}
