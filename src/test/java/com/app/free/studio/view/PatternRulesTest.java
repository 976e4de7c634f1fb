/*
 * Robolectric tests of the pattern lock. They cover how PatternChecker matches a saved pattern,
 * and how LockPatternView turns synthetic touch gestures into dot lists reported to a
 * PasswordCallback.
 */
package com.app.free.studio.view;

import static com.app.free.studio.Screens.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PatternRulesTest {

	/** Records what the grid reports. */
	private static final class Recorder implements PasswordCallback {
		/**
		 * Counts onComplete calls; one gesture over dots must give exactly one.
		 */
		int started;
		final List<List<Integer>> entered = new ArrayList<List<Integer>>();

		public void onComplete() {
			started++;
		}

		public void onListComplete(List<Integer> list) {
			entered.add(list);
		}

		public void onReset() {
		}
	}

	/**
	 * Replays one gesture straight into onTouchEvent. The first point is ACTION_DOWN, the last
	 * ACTION_UP and the rest ACTION_MOVE, 10 ms apart, so a two-point array is a press and
	 * release.
	 */
	private static void touch(LockPatternView grid, float[][] points) {
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i < points.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			grid.onTouchEvent(MotionEvent.obtain(down, down + i * 10, action, points[i][0], points[i][1], 0));
		}
	}

	@Test
	public void checkingNeedsASavedPatternWithTheSameCellsInTheSameOrder() {
		// With nothing saved, an empty list fails. After saving 0,1,2,5, only that exact order and
		// length passes, so the reverse and the prefix 0,1,2 both fail.
		PatternChecker checker = new PatternChecker(app());
		assertFalse(checker.checkPattern(new ArrayList<Integer>()));
		checker.saveLockPattern(Arrays.asList(0, 1, 2, 5));
		assertTrue(checker.checkPattern(Arrays.asList(0, 1, 2, 5)));
		assertFalse(checker.checkPattern(Arrays.asList(5, 2, 1, 0)));
		assertFalse(checker.checkPattern(Arrays.asList(0, 1, 2)));
	}

	@Test
	public void theGridEntersEachDotOnceStartsAtTheFirstDotAndIgnoresTouchesWhenDisabled() {
		LockPatternView grid = new LockPatternView(app(), null);
		// The test's points take a 300 px square to have dots at 50, 150 and 250 on each axis,
		// with (150,150) as dot 4 and (250,250) as dot 8.
		grid.layout(0, 0, 300, 300);
		Recorder recorder = new Recorder();
		grid.setOnPatternListener(recorder);

		// From between two dots, over dot 0, dot 1, back over dot 0, then dot 4.
		touch(grid, new float[][] { { 100, 50 }, { 50, 50 }, { 150, 50 }, { 50, 50 }, { 150, 150 } });
		assertEquals(1, recorder.started);
		assertEquals(Arrays.asList(Arrays.asList(0, 1, 4)), recorder.entered);

		// A gesture that crosses no dot must report no list.
		touch(grid, new float[][] { { 100, 100 }, { 100, 110 } });
		assertEquals(1, recorder.entered.size());

		grid.disableInput();
		touch(grid, new float[][] { { 50, 50 }, { 150, 50 } });
		assertEquals(1, recorder.entered.size());
		grid.enableInput();
		// Once input is enabled again, a press and release on one dot must report the single-dot
		// list [8].
		touch(grid, new float[][] { { 250, 250 }, { 250, 250 } });
		assertEquals(Arrays.asList(8), recorder.entered.get(1));
	}
}
