/*
 * Runnable that refreshes the given PasswordView's pattern view, so the refresh can be posted to
 * run later.
 */
package com.app.free.studio.view;

final class PasswordRefreshRunnable implements Runnable {

    private PasswordView passwordView;

    PasswordRefreshRunnable(PasswordView view) {
        passwordView = view;
    }

    @Override
    public final void run() {
        passwordView.patternView.refresh();
    }

}
