/*
 * Animation listener used by every ViewAnimator method: when an animation ends it sets the view to
 * GONE and then notifies the animator's AnimationDoneListener, if one is set.
 */
package com.app.free.studio.libs;

import android.view.View;
import android.view.animation.Animation;

final class ViewAnimationListener implements Animation.AnimationListener {
	private ViewAnimator viewAnimator;
	private View view;

	public ViewAnimationListener(ViewAnimator viewAnimator, View view) {
		this.viewAnimator = viewAnimator;
		this.view = view;
	}
	
	public final void onAnimationStart(Animation animation) {
	}

	public final void onAnimationEnd(Animation animation) {
		view.setVisibility(View.GONE);
		if (viewAnimator.listener != null) {
			viewAnimator.listener.onAnimationDone();
		}
	}
	
	public final void onAnimationRepeat(Animation animation) {
	}
}
