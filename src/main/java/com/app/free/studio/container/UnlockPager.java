/*
 * Lays its children out in one horizontal row, each exactly the pager's size, and shows one of
 * them by scrolling in whole widths. The screen field is the state that layout, touch handling and
 * showScreen share: touches are handled only on screen 1, and every layout scrolls back to the
 * stored screen. setLockManagerView must be called before a drag can finish past the threshold,
 * because slideOver calls into that view.
 */
package com.app.free.studio.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.app.free.studio.lockscreen.LockScreenPrefs;
import com.app.free.studio.view.LockManagerView;

/**
 * The lock screen's two screens side by side: screen 0 is the PIN or pattern page, screen 1 the
 * main page. Dragging the main page to the right past a third of the width slides it over: that
 * unlocks when no PIN or pattern is set, and shows screen 0 otherwise. A shorter drag springs back.
 */
public class UnlockPager extends ViewGroup implements NavigationListener {
	private final int touchSlop;
	/**
	 * Starts on the main page; child i sits at x = i * width.
	 */
	private int screen = 1;
	private float downX;
	private LockManagerView lockManagerView;

	public UnlockPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public final void setLockManagerView(LockManagerView view) {
		lockManagerView = view;
	}

	public final int getScreen() {
		return screen;
	}

	/**
	 * Before the first layout getWidth is 0, so this scrolls to 0, but onLayout then scrolls to
	 * the stored screen.
	 */
	public void showScreen(int screen) {
		this.screen = screen;
		scrollTo(screen * getWidth(), 0);
	}

	/** Back to the main page. */
	public final void reset() {
		showScreen(1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Example: with a width of 1080, child 0 spans 0 to 1080 and child 1 spans 1080 to
			// 2160.
			child.layout(i * width, 0, (i + 1) * width, bottom - top);
		}
		scrollTo(screen * width, 0);
	}

	/** Takes a rightward drag on the main page from its children once it passes the touch slop. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (screen != 1) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			return false;
		}
		// Returning true takes the rest of the gesture from the children; downX comes from the
		// DOWN recorded above.
		return event.getAction() == MotionEvent.ACTION_MOVE && event.getX() - downX > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (screen != 1) {
			return false;
		}
		// Clamped at 0, so a leftward drag never scrolls past the main page.
		float dragged = Math.max(0, event.getX() - downX);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Example: width 1080 and a 300 px drag give scrollX 780, which shows the right 300 px
			// of screen 0.
			scrollTo((int) (getWidth() - dragged), 0);
			return true;
		case MotionEvent.ACTION_UP:
			// Example: at width 1080 the drag must pass 360 px, so 400 slides over and 300 springs
			// back.
			if (dragged > getWidth() / 3f) {
				slideOver();
			} else {
				showScreen(1);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			showScreen(1);
			return true;
		}
		return false;
	}

	private void slideOver() {
		if (LockScreenPrefs.getSecurityType(getContext()) == 0) {
			lockManagerView.complete();
		} else {
			showScreen(0);
		}
	}
}
