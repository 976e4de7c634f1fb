/*
 * Animates a SlideText's intervalX from 0 to its measured text width, at 1500 ms per pass,
 * repeating without end after a 300 ms delay. start builds the animator once and then reuses it.
 * stop cancels it and sets the text's offset back to zero. reset also drops the animator, so the
 * next start rebuilds it from the text width at that time.
 */
package com.app.free.studio.ui;

import android.view.animation.Animation;

import com.nineoldandroids.animation.ObjectAnimator;

public final class SlideAnimationController {
    /**
     * Configure the Animation
     */
    private long duration = 1500;
    private int repeatCount = Animation.INFINITE;
    private long startDelay = 300;

    ObjectAnimator animator;

    public final void start(SlideText slideText) {
        // A running animator is left alone, so repeated start calls don't restart the pass.
        if (animator != null && animator.isRunning()) return;
        if (animator == null) {
            slideText.setSliding(true);
            animator = ObjectAnimator.ofFloat(slideText, "intervalX", 0,
                    slideText.getPaint().measureText(slideText.getText().toString()));

            animator.setRepeatCount(repeatCount);
            animator.setDuration(duration);
            animator.setStartDelay(startDelay);
            animator.addListener(new SlideAnimatorListener(this, slideText));
        }
        slideText.setSliding(true);
        animator.start();
    }

    public final void stop(SlideText slideText) {
        if (animator == null) return;
        animator.cancel();
        if (slideText != null) {
            slideText.setSliding(false);
            slideText.setIntervalX(0);
        }
    }

    public final void reset() {
        stop(null);
        animator = null;
    }
}
