/*
 * Covers choosing a PIN in PasswordVerify and a pattern in PatternVerify, asking for the stored
 * one before SecuritySettings, and unlocking the lock view with either. Helpers press digit
 * buttons by their ids, send a touch path through the 3x3 pattern grid, and open a verify screen
 * with or without a requestCode extra. Request code 1 chooses a new PIN and 4 a new pattern;
 * opened from the Security row without one, the screen checks the stored secret instead. Tests
 * idle the main looper between inputs so that delayed resets of the step dots, texts and grid run
 * before the next entry.
 */
package com.app.free.studio.settings;

import static com.app.free.studio.Screens.app;
import static com.app.free.studio.Screens.drag;
import static com.app.free.studio.Screens.idle;
import static com.app.free.studio.Screens.list;
import static com.app.free.studio.Screens.lockView;
import static com.app.free.studio.Screens.nextScreen;
import static com.app.free.studio.Screens.open;
import static com.app.free.studio.Screens.preview;
import static com.app.free.studio.Screens.tap;
import static com.app.free.studio.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.app.free.studio.container.UnlockPager;
import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.lockscreen.KeyguardService;
import com.app.free.studio.lockscreen.LockScreenPrefs;
import com.app.free.studio.view.LockManagerView;
import com.app.free.studio.view.LockPatternView;
import com.app.free.studio.view.PatternChecker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PinAndPatternTest {

	@After
	public void hideLocks() {
		com.app.free.studio.Screens.hideLocks();
	}

	/**
	 * Each character's offset from '0' indexes the ten button ids, so only the digits 0 to 9 are
	 * valid input; any other character makes get throw.
	 */
	private static void enter(View screen, String digits) {
		for (char digit : digits.toCharArray()) {
			screen.findViewById(Arrays.asList(R.id.pin_btn0, R.id.pin_btn1, R.id.pin_btn2, R.id.pin_btn3, R.id.pin_btn4,
					R.id.pin_btn5, R.id.pin_btn6, R.id.pin_btn7, R.id.pin_btn8, R.id.pin_btn9).get(digit - '0')).performClick();
		}
	}

	private static void enter(Activity screen, String digits) {
		enter(screen.getWindow().getDecorView(), digits);
	}

	/** Draws through the cells (0 to 8, row by row) of a laid-out pattern grid. */
	private static void draw(LockPatternView grid, int... cells) {
		// The grid is split into three equal columns and rows, and every touch lands on a cell
		// centre. Cell c sits in column c % 3 and row c / 3, so cell 5 on a 300 by 300 grid is
		// touched at (250, 150).
		float cellWidth = grid.getWidth() / 3f;
		float cellHeight = grid.getHeight() / 3f;
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i++) {
			// The first point is a DOWN and the rest are MOVEs 20 ms apart. They share one down
			// time, so the view sees a single gesture.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			grid.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, action, (cells[i] % 3 + 0.5f) * cellWidth,
					(cells[i] / 3 + 0.5f) * cellHeight, 0));
		}
		// The UP at the last cell, 200 ms after the down, ends the gesture. It stays later than
		// every move for paths of up to ten points.
		int last = cells[cells.length - 1];
		grid.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, (last % 3 + 0.5f) * cellWidth,
				(last / 3 + 0.5f) * cellHeight, 0));
	}

	private static Activity verify(Class<? extends Activity> screen, int requestCode) {
		Intent intent = new Intent(app(), screen);
		// -1 means no extra, which makes the screen behave as it does when opened from the
		// Security row.
		if (requestCode != -1) {
			intent.putExtra("requestCode", requestCode);
		}
		return open(screen, intent);
	}

	@Test
	public void choosingAPinTakesItTwiceAndDeleteAndCancelWork() {
		Activity pin = verify(PasswordVerify.class, 1);
		// One entered digit turns Cancel into Delete. Pressing it removes the digit and restores
		// the Cancel label.
		enter(pin, "9");
		assertEquals("Delete", text(pin.getWindow().getDecorView(), R.id.cancel));
		pin.findViewById(R.id.cancel).performClick();
		assertEquals("Cancel", text(pin.getWindow().getDecorView(), R.id.cancel));

		enter(pin, "1234");
		assertEquals("Re-enter your passcode", text(pin.getWindow().getDecorView(), R.id.enter_passcode));
		// Lets the screen clear its step dots before the second entry.
		idle(100);
		enter(pin, "1235");
		assertEquals("Passcodes did not match. Try again.", text(pin.getWindow().getDecorView(), R.id.enter_passcode));
		// A mismatch stores nothing. After idling, the fourth step dot is off again and the choice
		// restarts from the first entry.
		assertEquals("", LockScreenPrefs.getString(app(), "key_password", ""));
		idle(100);
		assertEquals(R.drawable.pin_step_off, shadowOf(((ImageView) pin.findViewById(R.id.pin_step_4)).getDrawable()).getCreatedFromResId());
		enter(pin, "1234");
		assertEquals("1234", LockScreenPrefs.getString(app(), "key_password", ""));
		assertEquals("LockScreenSettings", nextScreen());

		Activity cancelled = verify(PasswordVerify.class, 1);
		// Cancel with no digits entered leaves for SecuritySettings rather than
		// LockScreenSettings.
		cancelled.findViewById(R.id.cancel).performClick();
		assertEquals("SecuritySettings", nextScreen());
	}

	@Test
	public void aSetPinIsAskedBeforeTheSecurityScreen() {
		LockScreenPrefs.putString(app(), "key_password", "1234");
		tap(list(open(LockScreenSettings.class)), "Security");
		Intent asked = shadowOf(app()).getNextStartedActivity();
		assertEquals(PasswordVerify.class.getName(), asked.getComponent().getClassName());

		Activity pin = open(PasswordVerify.class, asked);
		enter(pin, "4321");
		// A wrong PIN shows the error. Idling then resets the entry so the right PIN can be typed
		// from scratch.
		assertEquals("Wrong passcode", text(pin.getWindow().getDecorView(), R.id.enter_passcode));
		idle(100);
		enter(pin, "1234");
		assertEquals("SecuritySettings", nextScreen());
	}

	@Test
	public void choosingAPatternChecksItsLengthAndTheRedrawThenStoresIt() {
		Activity screen = verify(PatternVerify.class, 4);
		LockPatternView grid = (LockPatternView) screen.findViewById(R.id.lock_pattern);
		Button confirm = (Button) screen.findViewById(R.id.confirm_btn);
		Button retry = (Button) screen.findViewById(R.id.retry_btn);
		draw(grid, 0, 1, 2);
		// Three dots are under the minimum of four, so the error shows and confirm stays disabled.
		assertEquals("Connect at least 4 dots. Try again.", text(screen.getWindow().getDecorView(), R.id.pattern_text));
		assertFalse(confirm.isEnabled());

		draw(grid, 0, 3, 6, 7);
		assertEquals("Continue", confirm.getText().toString());
		assertTrue(confirm.isEnabled());
		// Retry discards the accepted drawing and restores the first prompt.
		retry.performClick();
		assertEquals("Draw an unlock pattern", text(screen.getWindow().getDecorView(), R.id.pattern_text));

		draw(grid, 0, 3, 6, 7, 8);
		// Continue accepts the five-dot drawing as the first one. A different redraw is rejected,
		// and the same redraw turns the button into Confirm.
		confirm.performClick();
		draw(grid, 0, 3, 6, 7);
		assertEquals("Wrong pattern. Try again.", text(screen.getWindow().getDecorView(), R.id.pattern_text));
		draw(grid, 0, 3, 6, 7, 8);
		assertEquals("Confirm", confirm.getText().toString());
		confirm.performClick();
		// Confirm stores the "pattern" marker together with the cells. PatternChecker then accepts
		// the same cells, and the security type becomes 2.
		assertEquals("pattern", LockScreenPrefs.getString(app(), "lock_pattern", ""));
		assertTrue(new PatternChecker(app()).checkPattern(Arrays.asList(0, 3, 6, 7, 8)));
		assertEquals(2, LockScreenPrefs.getSecurityType(app()));
	}

	@Test
	public void aSetPatternIsAskedBeforeTheSecurityScreenAndAWrongOneClears() {
		LockScreenPrefs.putString(app(), "lock_pattern", "pattern");
		new PatternChecker(app()).saveLockPattern(Arrays.asList(4, 5, 8, 7));
		tap(list(open(LockScreenSettings.class)), "Security");
		Activity screen = open(PatternVerify.class, shadowOf(app()).getNextStartedActivity());
		LockPatternView grid = (LockPatternView) screen.findViewById(R.id.lock_pattern);
		draw(grid, 4, 5, 8, 6);
		assertEquals("Wrong pattern. Try again.", text(screen.getWindow().getDecorView(), R.id.pattern_text));
		draw(grid, 4, 5);
		assertEquals("Connect at least 4 dots. Try again.", text(screen.getWindow().getDecorView(), R.id.pattern_text));
		// Reads the view's private drawn-cell list. The short wrong drawing stays on screen and is
		// cleared only after 2000 ms.
		List<?> drawn = ReflectionHelpers.getField(grid, "pattern");
		assertEquals(2, drawn.size());
		idle(2000);
		assertTrue(drawn.isEmpty());
		draw(grid, 4, 5, 8, 7);
		assertEquals("SecuritySettings", nextScreen());
	}

	@Test
	public void lockScreenPinPageUnlocksWithTheRightPinAndShakesOnAWrongOne() {
		LockScreenPrefs.putString(app(), "key_password", "1234");
		KeyguardService service = preview();
		LockManagerView lock = lockView(service);
		UnlockPager pager = (UnlockPager) lock.findViewById(R.id.unlock_pager);
		// A rightward drag moves the pager to screen 0, the PIN page, while the lock window stays
		// shown.
		drag(pager, 20, 200, 260, 200);
		assertEquals(0, pager.getScreen());
		assertTrue(service.getLockWindow().isShown());

		enter(lock, "1239");
		// A wrong PIN vibrates for 500 ms. After 1000 ms the step dots reset and the lock is still
		// shown.
		assertEquals(500, shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		idle(1000);
		assertEquals(R.drawable.pin_step_off, shadowOf(((ImageView) lock.findViewById(R.id.pin_step_4)).getDrawable()).getCreatedFromResId());
		assertTrue(service.getLockWindow().isShown());

		enter(lock, "1234");
		// The right PIN hides the lock window once 1500 ms of delayed work has run.
		idle(1500);
		assertFalse(service.getLockWindow().isShown());
	}

	@Test
	public void lockScreenPatternPageUnlocksWithTheRightPatternAndCancelReturns() {
		LockScreenPrefs.putString(app(), "lock_pattern", "pattern");
		new PatternChecker(app()).saveLockPattern(Arrays.asList(0, 1, 2, 5));
		KeyguardService service = preview();
		LockManagerView lock = lockView(service);
		UnlockPager pager = (UnlockPager) lock.findViewById(R.id.unlock_pager);
		drag(pager, 20, 200, 260, 200);
		// The pattern page's cancel sends the pager back to screen 1.
		lock.findViewById(R.id.pattern_cancel).performClick();
		assertEquals(1, pager.getScreen());

		drag(pager, 20, 200, 260, 200);
		LockPatternView grid = (LockPatternView) lock.findViewById(R.id.lock_pattern_view);
		draw(grid, 0, 1, 2, 4);
		assertEquals(View.VISIBLE, lock.findViewById(R.id.pattern_wrong_text).getVisibility());
		// Waiting 2000 ms after the wrong drawing lets the grid clear before the right pattern is
		// drawn.
		idle(2000);
		draw(grid, 0, 1, 2, 5);
		idle(1500);
		assertFalse(service.getLockWindow().isShown());
	}
}
