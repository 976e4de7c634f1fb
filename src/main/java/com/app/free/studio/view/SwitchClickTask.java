/*
 * When run, triggers the switch's click handling through performClick.
 */
package com.app.free.studio.view;

final class SwitchClickTask implements Runnable {
    private IosSwitch toggle;

    SwitchClickTask(IosSwitch toggle) {
        this.toggle = toggle;
    }

    SwitchClickTask(IosSwitch toggle, byte params) {
        this(toggle);
    }

    public final void run() {
        this.toggle.performClick();
    }
}
