/*
 * Each run refreshes the clock's time first and then its date.
 */
package com.app.free.studio.view;

final class ClockTicker
implements Runnable {
	private DigitalClock clock;

	ClockTicker(DigitalClock clock) {
		this.clock = clock;
	}

	public final void run() {
		this.clock.updateTime();
		this.clock.updateDate();
	}
}
