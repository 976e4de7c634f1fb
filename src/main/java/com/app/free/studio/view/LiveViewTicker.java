/*
 * Self-rescheduling frame loop: each run redraws the live view and posts itself again after
 * frameDelay, until the view's stopped flag is set.
 */
package com.app.free.studio.view;

final class LiveViewTicker
implements Runnable {
	private LiveView liveView;

	LiveViewTicker(LiveView view) {
		this.liveView = view;
	}

	public final void run() {
		try {
			this.liveView.requestRedraw(true);
			this.liveView.invalidate();
			if (!this.liveView.stopped) {
				(this.liveView.handler).postDelayed(this, this.liveView.frameDelay);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
