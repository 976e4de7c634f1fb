package com.app.free.studio.ui;

import android.os.Build;

import com.nineoldandroids.animation.Animator;

final class SlideAnimatorListener implements Animator.AnimatorListener {
    private final SlideText text;

    /** A reference that points to the animation controller. */
    private SlideAnimationController controller;

    SlideAnimatorListener(SlideAnimationController controller, SlideText text) {
        this.controller = controller;
        this.text = text;
    }

    /** Called when reaches to the end of the animation */
    public final void onAnimationEnd(Animator animator) {
        /** Restore the Paint */
        text.setSliding(false);
        // postInvalidateOnAnimation exists only from API 16, so older versions fall back to
        // postInvalidate.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            text.postInvalidate();
        } else {
            text.postInvalidateOnAnimation();
        }
        // With the animator cleared, the next start builds a new one and measures the text again.
        controller.animator = null;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
