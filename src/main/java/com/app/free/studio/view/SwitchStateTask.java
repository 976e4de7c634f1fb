package com.app.free.studio.view;

/**
 * Applies the checked state captured at construction when run.
 */
final class SwitchStateTask implements Runnable {
    private final boolean checked;
    private IosSwitch toggle;

    SwitchStateTask(IosSwitch _switcher, boolean _checked) {
        this.toggle = _switcher;
        this.checked = _checked;
    }

    public final void run() {
        this.toggle.setChecked(this.checked);
    }
}
