package com.app.free.studio.libs;

import android.view.View;
import android.view.animation.Animation;

final class ViewAnimationListener implements Animation.AnimationListener {
	private ViewAnimator viewAnimator;
	private View v;

	public ViewAnimationListener(ViewAnimator viewAnimator, View v) {
		this.viewAnimator = viewAnimator;
		this.v = v;
	}
	
	public final void onAnimationStart(Animation animation) {
	}

	/**
	 * Without GONE the view would snap back to full size and opacity once the animation ends.
	 */
	public final void onAnimationEnd(Animation animation) {
		v.setVisibility(View.GONE);
		if (viewAnimator.l != null) {
			viewAnimator.l.onAnimationDone();
		}
	}
	
	public final void onAnimationRepeat(Animation animation) {
	}
}
