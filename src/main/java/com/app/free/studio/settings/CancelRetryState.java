package com.app.free.studio.settings;

import com.app.free.studio.firefly.locker.R;

enum CancelRetryState {
	/**
	 * Gone has no label, so its labelId is -1 rather than a resource id.
	 */
	Cancel(android.R.string.cancel, true), CancelDisabled(android.R.string.cancel, false), Retry(R.string.lockpattern_retry_button_text, true), RetryDisabled(R.string.lockpattern_retry_button_text, false), Gone(-1, false);
	
	/** Label text resource of the button. */
	final int labelId;
	
	/** Whether the button is enabled. */
	final boolean enabled;
	
	CancelRetryState(int labelId, boolean enabled) {
		this.labelId = labelId;
		this.enabled = enabled;
	}
}
