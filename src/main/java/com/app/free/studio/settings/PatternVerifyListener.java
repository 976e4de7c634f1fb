/*
 * Receives callbacks from the pattern view on a PatternVerify screen and drives that screen's
 * stage and status text. When the screen's requestCode is 4, a new pattern is being chosen. The
 * first entry must have at least four points and is copied into chosenPattern, and a later entry
 * is compared with it through List.equals. Any other requestCode means the entry is checked
 * against patternStore. A match opens SecuritySettings. A miss shows a too-short or wrong message,
 * marks the pattern as Wrong and schedules it to be cleared. Starting or resetting an entry
 * removes a pending clear so it cannot wipe the new attempt.
 */
package com.app.free.studio.settings;

import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.lockscreen.LockScreenPrefs;
import com.app.free.studio.view.PasswordCallback;
import com.app.free.studio.view.PatternDisplayMode;

import java.util.ArrayList;
import java.util.List;

final class PatternVerifyListener implements PasswordCallback {
	
	private PatternVerify verify;
	PatternVerifyListener(PatternVerify verify) {
		this.verify = verify;
	}
	
	@Override
	public final void onComplete() {
		this.verify.patternView.removeCallbacks(this.verify.clearPatternRunnable);
		this.verify.statusView.setText(R.string.lockpattern_recording_inprogress);
		// Both buttons stay disabled while an entry is in progress. Any later re-enabling is left
		// to setStage.
		this.verify.retryButton.setEnabled(false);
		this.verify.confirmButton.setEnabled(false);
	}
	
	@Override
	public final void onReset() {
		this.verify.patternView.removeCallbacks(this.verify.clearPatternRunnable);
	}
	
	@Override
	public final void onListComplete(List pattern) {
		if (pattern != null) {
			boolean valid = (this.verify.requestCode == 4);
			if (valid) {
				if (this.verify.stage == PatternStage.NeedToConfirm || this.verify.stage == PatternStage.ConfirmWrong) {
					// The confirm stages are reached only after FirstChoiceValid has stored a
					// pattern, so a null here breaks that order and throws.
					if (this.verify.chosenPattern == null) {
						throw new IllegalStateException("null chosen pattern in stage 'need to confirm");
					}
					if (this.verify.chosenPattern.equals(pattern)) {
						this.verify.setStage(PatternStage.ChoiceConfirmed);
					} else {
						this.verify.setStage(PatternStage.ConfirmWrong);
					}
				} else if (this.verify.stage == PatternStage.Introduction || this.verify.stage == PatternStage.ChoiceTooShort) {
					if (pattern.size() < 4) {
						this.verify.setStage(PatternStage.ChoiceTooShort);
					} else {
						// The list is copied so that later changes to the list passed in cannot
						// alter the stored first choice.
						this.verify.chosenPattern = new ArrayList<>(pattern);
						this.verify.setStage(PatternStage.FirstChoiceValid);
					}
				} else {
					// Stages other than the four handled above accept no input here, for example
					// after ChoiceConfirmed.
					throw new IllegalStateException("Unexpected stage " + this.verify.stage + " when " + "entering the pattern.");
				}
			} else {
				valid = this.verify.patternStore.checkPattern(pattern);
				if (valid) {
					LockScreenPrefs.openActivity(verify, SecuritySettings.class, true);
				} else {
					// A three-point entry gets the too-short message, and a wrong entry of four or
					// more points gets the wrong-pattern message. Both are then marked Wrong and
					// cleared after a delay.
					if (pattern.size() < 4) {
						this.verify.statusView.setText(R.string.lockpattern_recording_incorrect_too_short);
					} else {
						this.verify.statusView.setText(R.string.lockpattern_need_to_unlock_wrong);
					}
					this.verify.patternView.setDisplayMode(PatternDisplayMode.Wrong);
					this.verify.clearPatternDelayed();
				}
			}
		}
	}
}
