/*
 * When run, clears whatever pattern is drawn on the given PatternVerify's pattern view.
 */
package com.app.free.studio.settings;

/**
 * Runnable to reset lock pattern view
 */

final class PatternVerifyRunnable implements Runnable {
    private PatternVerify verify;

    PatternVerifyRunnable(PatternVerify verify) {
        this.verify = verify;
    }

    public final void run() {
        verify.patternView.clearPattern();
    }
}
