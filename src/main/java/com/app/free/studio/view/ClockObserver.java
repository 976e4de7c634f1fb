/*
 * On each change notification, makes the clock reload its format and then update its time.
 */
package com.app.free.studio.view;

import android.database.ContentObserver;
import android.os.Handler;

final class ClockObserver extends ContentObserver {
    private DigitalClock clock;

    public ClockObserver(final DigitalClock clock) {
        // new Handler() binds to the constructing thread's Looper, so onChange is delivered on
        // that thread.
        super(new Handler());
        this.clock = clock;
    }

    public final void onChange(boolean selfChange) {
        this.clock.updateFormat();
        this.clock.updateTime();
    }
}
