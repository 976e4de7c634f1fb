/*
 * When run, finishes the PasswordView's lock view. With hidePattern it clears the password and
 * completes; otherwise it resets in stealth mode and completes when not in stealth mode.
 */
package com.app.free.studio.view;

/*
 * Runs the pending action on the password view's lock view.
 */
final class PasswordCheckRunnable implements Runnable {
	
	private PasswordView passwordView;

	PasswordCheckRunnable( PasswordView view ) {
		passwordView = view;
	}

	@Override
	public final void run() {
		// hidePattern is checked first, so stealthMode only matters when the pattern is shown.
		if (passwordView.hidePattern) {
			passwordView.lockManagerView.setPassword(null);
			passwordView.lockManagerView.complete();
		} else {
            if (passwordView.stealthMode) {
                passwordView.lockManagerView.reset();
            } else
                passwordView.lockManagerView.complete();
		}
	}

}
