/*
 * Handler that routes status messages to StatusBarView's static update methods on the handler's
 * thread. Message 100 carries two battery values in arg1 and arg2, and message 101 carries a
 * SignalStrength in obj. Any other message code is ignored.
 */
package com.app.free.studio.view;

import android.os.Handler;
import android.os.Message;
import android.telephony.SignalStrength;

/*
 * Forwards status messages to the status bar view.
 */
final class StatusBarHandler extends Handler {

    private StatusBarView statusBar;

    StatusBarHandler( StatusBarView bar ) {
        statusBar = bar;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                StatusBarView.updateBattery(statusBar, msg.arg1, msg.arg2);
                break;
            case 101:   // Signal level
                // The cast fails with a ClassCastException if obj is not a SignalStrength.
                StatusBarView.updateSignal(statusBar, (SignalStrength) msg.obj);
                break;
        }
    }

}
