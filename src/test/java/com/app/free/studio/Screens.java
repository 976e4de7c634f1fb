/*
 * Robolectric helpers shared by the tests. Screens are built through the activity lifecycle, then
 * the paused main looper is run so posted work settles. List helpers find rows by reading the
 * title text of each adapter view. Keyguard services started here are kept in a static list that
 * hideLocks empties after each test, and drag feeds a whole touch gesture through
 * dispatchTouchEvent with made-up timestamps.
 */
package com.app.free.studio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.lockscreen.KeyguardService;
import com.app.free.studio.view.LockManagerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helpers: open a screen, find and tap a list row by its title, let the main thread run.
 */
public final class Screens {
	/**
	 * Every service started by startKeyguard, kept until hideLocks hides its lock and clears the
	 * list.
	 */
	private static final List<KeyguardService> started = new ArrayList<KeyguardService>();

	private Screens() {
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent(app(), screen));
	}

	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup runs the activity through create, start, post-create, resume and visible.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Runs work the activity posted while coming up, before the test looks at it.
		idle(0);
		return activity;
	}

	/** Runs what is due on the main thread after the clock moves on by millis. */
	public static void idle(long millis) {
		// Advances the paused main looper's clock so delayed posts due within that time run; 0
		// runs only what is due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.list);
	}

	/** The position of the row with this title. */
	public static int position(ListView list, String title) {
		// Each row is built fresh from the adapter rather than read off the screen, so rows
		// scrolled out of view are found too.
		for (int p = 0; p < list.getAdapter().getCount(); p++) {
			if (title.equals(text(list.getAdapter().getView(p, null, list), R.id.textValue))) {
				return p;
			}
		}
		// fail throws an AssertionError, so the -1 below is never returned.
		fail("no row " + title);
		return -1;
	}

	/** The shown row with this title, attached to the list. */
	public static View row(ListView list, String title) {
		// getChildAt counts from the first visible row: position 7 with row 5 at the top is child
		// 2. A row not on screen gives null.
		return list.getChildAt(position(list, title) - list.getFirstVisiblePosition());
	}

	public static String value(ListView list, String title) {
		return text(list.getAdapter().getView(position(list, title), null, list), R.id.value);
	}

	/** Taps the row with this title, as the list reports a tap. */
	public static void tap(ListView list, String title) {
		int position = position(list, title);
		// The position doubles as the row id passed to the click listener.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	public static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The simple class name of the next started screen, or its action. */
	public static String nextScreen() {
		Intent next = shadowOf(app()).getNextStartedActivity();
		// getNextStartedActivity takes the intent off the queue, so each call sees the next one.
		// The greedy pattern strips everything up to the last dot, so "com.app.free.studio.Foo"
		// becomes "Foo".
		return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName().replaceAll(".*\\.", "") : next.getAction();
	}

	/**
	 * Creates KeyguardService, lets clients bind it as the system would, then starts it with the
	 * intent.
	 */
	public static KeyguardService startKeyguard(Intent intent) {
		ServiceController<KeyguardService> controller = Robolectric.buildService(KeyguardService.class, intent).create();
		started.add(controller.get());
		// Registered after create and before startCommand, so binds made while the command runs
		// reach this instance's binder.
		shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), KeyguardService.class),
				controller.get().onBind(intent));
		// Flags 0 and start id 1, as for a first plain start.
		controller.startCommand(0, 1);
		idle(0);
		return controller.get();
	}

	/**
	 * Hides the locks that a test left shown, so that their shimmer animators end: the animation
	 * library keeps running animators in static lists, which outlive a test's main looper.
	 */
	public static void hideLocks() {
		for (KeyguardService service : started) {
			service.getLockWindow().hide();
		}
		started.clear();
		// Runs the work posted by hiding, before the next test starts.
		idle(0);
	}

	/** Starts KeyguardService as the settings list's preview row does. */
	public static KeyguardService preview() {
		return startKeyguard(new Intent(app(), KeyguardService.class).putExtra("extra_preview", true));
	}

	public static LockManagerView lockView(KeyguardService service) {
		return (LockManagerView) service.getLockWindow().getLockView().findViewById(R.id.lockview);
	}

	/** Installs an app that answers the still-image camera intent. */
	public static void installCamera(String packageName) {
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = packageName;
		camera.activityInfo.name = packageName + ".Shoot";
		// Only an intent equal to this one resolves; the activity name is the package name plus
		// ".Shoot".
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA), camera);
	}

	/** A finger drag from one point to another, in the view's coordinates. */
	public static void drag(View view, float fromX, float fromY, float toX, float toY) {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		// Eight evenly spaced moves 10 ms apart, then the lift at 100 ms. LockPatternView only
		// enters dots under sampled points, so a dot between the ends is entered only if a step
		// lands in it: on a 300x300 view, a drag from (50,50) to (250,50) reaches x = 150 at step
		// 4, inside the middle dot.
		for (int step = 1; step <= 8; step++) {
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * step / 8, fromY + (toY - fromY) * step / 8, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, toX, toY, 0));
	}
}
