/*
 * When the "key_enable_animation" preference is on (default true), creates a ParticleSystem and
 * has it draw into this view in onDraw. Otherwise the view draws nothing of its own. Frames are
 * driven by a runnable posted on the handler, which setPlaying schedules or cancels. Detaching
 * stops the loop and tells the animator to recycle its bitmaps. redrawPending is passed once to
 * drawParticles and then cleared.
 */
package com.app.free.studio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.app.free.studio.lockscreen.LockScreenPrefs;

/**
 * Draws an animation frame by frame when animations are enabled.
 */
public class LiveView extends View {

    int frameDelay = 20;
    Handler handler = new Handler();
    /**
     * One-shot flag: set by requestRedraw, given to the next drawParticles call and cleared right
     * after it.
     */
    boolean redrawPending;
    boolean stopped = false;
    private ParticleSystem animator;
    private Paint paint = new Paint();
    private Runnable frameRunnable = new LiveViewTicker(this);
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
            | Paint.FILTER_BITMAP_FLAG);

    public LiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);

        if (LockScreenPrefs.getBoolean(context, "key_enable_animation", true)) {
            animator = new ParticleSystem(context, 20);
        }
        if (animator != null)
            frameDelay = animator.getParticleLimit();
    }

    // The flag is always set, whatever value is passed.
    final void requestRedraw(boolean redraw) {
        redrawPending = true;
    }

    /**
     * Starts or stops the animation loop.
     */
    public final void setPlaying(boolean playing) {
        if (playing) {
            if (stopped) {
                stopped = false;
                if (animator == null)
                    return;
                // Removing before posting leaves at most one pending frame callback, even when
                // setPlaying(true) is called repeatedly.
                handler.removeCallbacks(frameRunnable);
                handler.postDelayed(frameRunnable, frameDelay);
            }
            stopped = false;
            if (animator == null)
                return;
            handler.removeCallbacks(frameRunnable);
            handler.postDelayed(frameRunnable, frameDelay);
            return;
        }

        // Marks the loop stopped and drops any queued frame, so the next frame comes only after
        // setPlaying(true).
        stopped = true;
        handler.removeCallbacks(frameRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopped = true;
        handler.removeCallbacks(frameRunnable);
        // The animator is null when animations are disabled, so there is nothing to recycle then.
        if (animator != null)
            animator.recycleBitmap();
    }

    /**
     * Lets the animator draw the current frame.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (animator != null) {
            // Turns on antialiasing and bitmap filtering for everything drawn on this canvas.
            canvas.setDrawFilter(drawFilter);
            animator.drawParticles(canvas, redrawPending, paint);
            redrawPending = false;
        }
        super.onDraw(canvas);
    }


}
