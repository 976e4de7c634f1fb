/*
 * Draws a CheckBox as a sliding switch: a thumb bitmap is cut out by a mask bitmap and shifted
 * horizontally between minOffset (unchecked) and 0 (checked). The checked state lives in its own
 * field, and CheckBox's own state is left unused. When the state changes, the value can be saved
 * to lock-screen preferences under prefKey and one listener is told. A short, still touch posts a
 * click that flips the state. A drag moves the thumb, and on release it animates towards whichever
 * end the thumb is nearer. The animation runs through stepAnimation, started by SwitchAutoOffTask
 * and ended by a SwitchStateTask posted 10 ms later.
 */
package com.app.free.studio.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.lockscreen.LockScreenPrefs;

public class IosSwitch extends CheckBox {
	private int tapTimeout;
	private SwitchClickTask tapRunnable;
	private CompoundButton.OnCheckedChangeListener checkedListener;
	/**
	 * Guards against re-entry: a listener that calls setChecked from its callback changes the
	 * state without a second notification.
	 */
	private boolean notifying;
	private int touchSlop;
	/**
	 * Alpha of the drawing layer: fully opaque when enabled, about half (127) when disabled.
	 */
	private int alpha = 255;
	private boolean checked = false;
	private Paint paint;
	private Bitmap thumbBitmap;
	private Bitmap maskBitmap;
	private float height;
	private float width;
	private RectF bounds;
	private float bottomPadding;
	private PorterDuffXfermode xfermode;
	/**
	 * Animation speed in pixels per second, 350 dp rounded to whole pixels.
	 */
	private float animDistance;
	float animSpeed;
	float animOffset;
	private float baseOffset;
	/**
	 * Negative offset at which the thumb shows the unchecked end: mask width minus thumb width,
	 * e.g. mask 80 and thumb 120 give -40.
	 */
	float minOffset;
	float offset;
	private float downX;
	private float downY;
	private float downOffset;
	private boolean pendingChecked;
	boolean animating;
	private String prefKey;
	/**
	 * -1 marks "not measured yet"; the first onMeasure sets it once to half the bottom padding.
	 */
	private float drawOffsetY = -1;
    private Context mContext;

	public IosSwitch(Context ctx) {
		this(ctx, null);
        mContext = ctx;
	}

    public IosSwitch(Context ctx, AttributeSet attrs) {
		this(ctx, attrs, android.R.attr.checkboxStyle);
        mContext = ctx;
	}

	public IosSwitch(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
        mContext = ctx;
		paint = new Paint();
		paint.setColor(Color.WHITE);

		Resources res = ctx.getResources();
		tapTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
		touchSlop = ViewConfiguration.get(ctx).getScaledTouchSlop();

		thumbBitmap = BitmapFactory.decodeResource(res, R.drawable.toggle);
		maskBitmap = BitmapFactory.decodeResource(res, R.drawable.toggle_mask);
		width = maskBitmap.getWidth();
		height = maskBitmap.getHeight();
		minOffset = -(thumbBitmap.getWidth() - width);
		baseOffset = 0;
		// checked is always false here, so a new switch starts at the unchecked end.
		offset = checked ? baseOffset : minOffset;

		float actualDensity = getResources().getDisplayMetrics().density;
		// Converts dp to pixels rounded to the nearest pixel, e.g. density 2.0 gives 700 px per
		// second.
		animDistance = (int)(350*actualDensity + 0.5f);
		bottomPadding = (int)(15*actualDensity + 0.5f);

		// The layer covers the mask plus the extra bottom padding that onMeasure adds to the
		// height.
		bounds = new RectF(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight() + bottomPadding);
		// SRC_OUT keeps the thumb only where the mask drawn before it is transparent.
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
	}

	@Override
	public void setEnabled(boolean enabled) {
		alpha = (enabled ? 255 : 127);
		super.setEnabled(enabled);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	public final void setPrefKey(String key) {
		prefKey = key;
	}

	private void scheduleAnimation(boolean forward) {
		postDelayed(new SwitchStateTask(this, forward), 10);
	}

	@Override
	public void setChecked(boolean c) {
		// Setting the same value does nothing, so listeners and preferences are not touched.
		if (checked == c)
			return;
		checked = c;
		// Jumps straight to the end position; only performClick and drag releases animate.
		offset = (checked ? baseOffset : minOffset);
		invalidate();

		// The preference is written before the listener runs, so the listener sees the saved
		// value.
		if (!notifying) {
			notifying = true;
			if (prefKey != null)
				LockScreenPrefs.putBoolean(mContext, prefKey, checked);
			if (checkedListener != null)
				checkedListener.onCheckedChanged(this, checked);
			notifying = false;
		}
	}

	@Override
	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		checkedListener = listener;
	}

	@Override
		public boolean onTouchEvent(MotionEvent ev) {
			int action = ev.getAction();
			float x = ev.getX();
			float y = ev.getY();
			float dx = Math.abs(x - downX);
			float dy = Math.abs(y - downY);
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					ViewParent parent = getParent();
					// Stops a scrolling parent from taking over the gesture while the thumb is
					// dragged.
					if (parent != null)
						parent.requestDisallowInterceptTouchEvent(true);

					downX = x;
					downY = y;
					// A drag starts from the end matching the current state, not from a
					// mid-animation offset.
					downOffset = !checked ? minOffset : baseOffset;
					pendingChecked = checked;
					break;
				case MotionEvent.ACTION_MOVE:
					// The thumb follows the finger's horizontal movement and is then clamped to
					// the range minOffset to 0.
					offset = downOffset + ev.getX() - downX;
					if (offset <= minOffset) {
						offset = minOffset;
					}
					if (offset >= baseOffset) {
						offset = baseOffset;
					}
					// True while the thumb is past the middle of its travel, towards the checked
					// end. With minOffset -40, an offset of -15 gives true.
					pendingChecked = offset > (baseOffset + minOffset) / 2;
					break;
				case MotionEvent.ACTION_UP:
					long pressTime = ev.getEventTime() - ev.getDownTime();

					// Counts as a tap only when the finger moved less than the touch slop on both
					// axes and was held for less than the pressed-state duration plus the tap
					// timeout.
					if (dy < touchSlop && dx < touchSlop && pressTime < tapTimeout) {
						if (tapRunnable == null)
							tapRunnable = new SwitchClickTask(this);
						// post returns false when the runnable could not be queued, so the click
						// runs directly instead.
						if (!post(tapRunnable))
							performClick();
					} else {
						animateTo(pendingChecked);
					}
					break;
			}
			invalidate();
			// The event is reported as handled only while the switch is enabled.
			return isEnabled();
		}

	@Override
	public boolean performClick() {
		animateTo(!checked);
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing into a layer lets the disabled alpha fade the whole switch together and keeps
		// SRC_OUT limited to this layer.
		canvas.saveLayerAlpha(bounds, alpha, Canvas.ALL_SAVE_FLAG);
		// Draws the mask, then the thumb cut out by it, then the mask again on top as a frame.
		canvas.drawBitmap(maskBitmap, 0, drawOffsetY, paint);
		paint.setXfermode(xfermode);
		canvas.drawBitmap(thumbBitmap, offset, drawOffsetY, paint);
		paint.setXfermode(null);
		canvas.drawBitmap(maskBitmap, 0, drawOffsetY, paint);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's measure specs; the size is always the mask's size plus the bottom
		// padding in height.
		int measuredWidth = maskBitmap.getWidth();
		int measuredHeight = (int)(maskBitmap.getHeight() + bottomPadding);
		setMeasuredDimension(measuredWidth, measuredHeight);
		if (drawOffsetY == -1)
			drawOffsetY = bottomPadding / 2;
	}

	private void animateTo(boolean forward) {
		animating = true;
		animSpeed = forward ? animDistance : -animDistance;
		// Starts from the current offset, so after a drag the thumb continues from where the
		// finger let go.
		animOffset = offset;
		(new SwitchAutoOffTask(this)).run();
	}

	// Advances the slide animation by one 30 ms step and stops it at either end.
	final void stepAnimation() {
		// Each call moves the thumb by 30 ms worth of speed, e.g. 700 px per second gives 21 px
		// per step.
		animOffset += animSpeed * 30.0F / 1000.0F;
		// Reaching 0 (checked end) or minOffset (unchecked end) clamps the offset, ends the
		// animation and posts a SwitchStateTask 10 ms later.
		if (animOffset >= 0) {
			animating = false;
			animOffset = 0;
			scheduleAnimation(true);
		} else if (animOffset <= minOffset) {
			animating = false;
			animOffset = minOffset;
			scheduleAnimation(false);
		}
		offset = animOffset;
		invalidate();
	}

}
