/*
 * When run, returns a PasswordVerify keypad to its empty state: the entry count is zero, no digits
 * are held and every step indicator shows pin_step_off.
 */
package com.app.free.studio.settings;

import android.widget.ImageView;

import com.app.free.studio.firefly.locker.R;

/**
 * Runnable to reset keypad
 */
final class PasswordVerifyResetRunnable implements Runnable {
    private PasswordVerify verify;

    PasswordVerifyResetRunnable(PasswordVerify verify) {
        this.verify = verify;
    }

    public final void run() {
        verify.enteredCount = 0;
        // Empties the same builder in place instead of replacing it.
        verify.enteredPin.delete(0, verify.enteredPin.length());
        for (ImageView iv : verify.stepViews) {
            iv.setImageResource(R.drawable.pin_step_off);
        }
    }
}
