/*
 * Draws a 3x3 grid of dots and turns a drag across them into an ordered list of cell indices.
 * Touch events go through addCellAt, which maps a point to a dot with cellAt and appends its index
 * once. That list is the state onDraw paints and onSaveInstanceState stores. The listener hears
 * onComplete when a drag enters its first dot, onListComplete with a copy of the list on lift, and
 * onReset whenever clearPattern empties it. The display mode and the path switch change only how
 * the list is drawn, never what it holds.
 */
package com.app.free.studio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 pattern grid. A drag over the dots enters a pattern, reported to the listener as the
 * list of cell indices (0 to 8, row by row). The path between the dots is drawn only when it is
 * set visible, or when the pattern is shown as wrong.
 */
public class LockPatternView extends View {
	/**
	 * Entered indices in touch order, each at most once; emptied on every touch-down, by
	 * clearPattern and before a restore.
	 */
	private final ArrayList<Integer> pattern = new ArrayList<Integer>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private PasswordCallback listener;
	/**
	 * Set back to Correct on each touch-down and by clearPattern, so a Wrong display lasts only
	 * until the next try.
	 */
	private PatternDisplayMode displayMode = PatternDisplayMode.Correct;
	/**
	 * Checked together with View.isEnabled; while false, touches are refused and the current
	 * pattern stays as drawn.
	 */
	private boolean inputEnabled = true;
	private boolean pathVisible;
	/**
	 * True from the first dot of a drag until lift or clear; it decides whether the lift reports
	 * the pattern.
	 */
	private boolean drawing;
	private int color = Color.WHITE;

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPatternListener(PasswordCallback listener) {
		this.listener = listener;
	}

	/** The colour the dots and the path are drawn in. */
	public void setPatternStyle(int color) {
		this.color = color;
		invalidate();
	}

	public void setDisplayMode(PatternDisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	public void setPathVisible(boolean visible) {
		pathVisible = visible;
		invalidate();
	}

	public void enableInput() {
		inputEnabled = true;
	}

	public void disableInput() {
		inputEnabled = false;
	}

	/**
	 * Unlike a touch-down, this path also tells the listener through onReset.
	 */
	public void clearPattern() {
		pattern.clear();
		drawing = false;
		displayMode = PatternDisplayMode.Correct;
		invalidate();
		if (listener != null) {
			listener.onReset();
		}
	}

	/** Clears a pattern shown as wrong, ready for the next try. */
	public void refresh() {
		clearPattern();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false on a touch-down means the view is not offered the rest of that gesture.
		if (!inputEnabled || !isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch starts over: old dots and a red Wrong display are dropped before the
			// first point is tested.
			pattern.clear();
			displayMode = PatternDisplayMode.Correct;
			drawing = false;
			addCellAt(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			addCellAt(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			// The lift point can still add a last dot. A drag that never hit a dot leaves drawing
			// false and reports nothing; the listener gets a copy, so later clears don't change
			// its list.
			addCellAt(event.getX(), event.getY());
			if (drawing) {
				drawing = false;
				if (listener != null) {
					listener.onListComplete(new ArrayList<Integer>(pattern));
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture discards the partial pattern through clearPattern, which also
			// calls onReset.
			clearPattern();
			break;
		}
		invalidate();
		return true;
	}

	/** Adds the dot under the point, if any and not yet entered; the first one starts the drag. */
	private void addCellAt(float x, float y) {
		PatternCell cell = cellAt(x, y);
		// Skipping indices already entered keeps each dot once, so crossing back over a dot adds
		// nothing.
		if (cell == null || pattern.contains(cell.getIndex())) {
			return;
		}
		if (!drawing) {
			drawing = true;
			if (listener != null) {
				listener.onComplete();
			}
		}
		pattern.add(cell.getIndex());
	}

	/** The dot whose touch area holds the point: a circle of a third of the cell around its centre. */
	private PatternCell cellAt(float x, float y) {
		float cellWidth = getWidth() / 3f;
		float cellHeight = getHeight() / 3f;
		// Before layout the size is 0 and the divisions below would give no usable cell, so no dot
		// is found.
		if (cellWidth <= 0 || cellHeight <= 0) {
			return null;
		}
		// The cast truncates toward zero, so a point just left of or above the view maps to column
		// or row 0; the circle test below still rejects it, since it lies over half a cell from
		// that centre.
		int column = (int) (x / cellWidth);
		int row = (int) (y / cellHeight);
		if (column < 0 || column > 2 || row < 0 || row > 2) {
			return null;
		}
		float dx = x - (column + 0.5f) * cellWidth;
		float dy = y - (row + 0.5f) * cellHeight;
		// For a 300x300 view, cells are 100 wide and the radius is 33.3: (150,160) lies 10 from
		// the centre of cell (1,1) and gives index 4, while (120,130) lies about 36 away and hits
		// nothing.
		float radius = Math.min(cellWidth, cellHeight) / 3f;
		return dx * dx + dy * dy <= radius * radius ? PatternCell.of(row, column) : null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellWidth = getWidth() / 3f;
		float cellHeight = getHeight() / 3f;
		// Dots use a tenth of the smaller cell side, entered dots twice that; the same value is
		// the line width.
		float radius = Math.min(cellWidth, cellHeight) / 10f;
		boolean wrong = displayMode == PatternDisplayMode.Wrong;
		// Wrong overrides the chosen colour for dots and lines alike.
		paint.setColor(wrong ? Color.RED : color);
		paint.setStrokeWidth(radius);
		if (pathVisible || wrong) {
			for (int i = 1; i < pattern.size(); i++) {
				int from = pattern.get(i - 1);
				int to = pattern.get(i);
				// Index i sits at column i % 3 and row i / 3; index 5 is column 2, row 1, so its
				// line ends at that cell's centre.
				canvas.drawLine((from % 3 + 0.5f) * cellWidth, (from / 3 + 0.5f) * cellHeight, (to % 3 + 0.5f) * cellWidth,
						(to / 3 + 0.5f) * cellHeight, paint);
			}
		}
		for (int i = 0; i < 9; i++) {
			boolean entered = pattern.contains(i);
			canvas.drawCircle((i % 3 + 0.5f) * cellWidth, (i / 3 + 0.5f) * cellHeight, entered ? radius * 2 : radius, paint);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		// The pattern is saved as digits and the mode as its ordinal; drawing is not saved, so a
		// drag in progress is not resumed.
		return new SavedState(super.onSaveInstanceState(), PatternChecker.patternToString(pattern), displayMode.ordinal(),
				inputEnabled, pathVisible);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		pattern.clear();
		for (int i = 0; i < saved.pattern.length(); i++) {
			// Each digit becomes its index again: "01258" restores 0, 1, 2, 5, 8. This needs every
			// index to be one digit, which 0 to 8 are.
			pattern.add(saved.pattern.charAt(i) - '0');
		}
		// The ordinal indexes values(), so the order of PatternDisplayMode's constants must stay
		// as it was when saved.
		displayMode = PatternDisplayMode.values()[saved.displayMode];
		inputEnabled = saved.inputEnabled;
		pathVisible = saved.pathVisible;
	}
}
