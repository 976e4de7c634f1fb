/*
 * Each run sets the switch to the checked state captured at construction time.
 */
package com.app.free.studio.view;

final class SwitchStateTask implements Runnable {
    private final boolean checked;
    private IosSwitch toggle;

    SwitchStateTask(IosSwitch toggle, boolean checked) {
        this.toggle = toggle;
        this.checked = checked;
    }

    public final void run() {
        this.toggle.setChecked(this.checked);
    }
}
