package com.app.free.studio.settings;

/**
 * Runnable to reset lock pattern view
 */

final class PatternVerifyRunnable implements Runnable {
    private PatternVerify verify;

    PatternVerifyRunnable(PatternVerify v) {
        this.verify = v;
    }

    /**
     * Clears whatever pattern is currently drawn on the pattern view.
     */
    public final void run() {
        verify.patternView.clearPattern();
    }
}
