package com.app.free.studio.view;

final class SwitchClickTask implements Runnable {
    private IosSwitch toggle;

    SwitchClickTask(IosSwitch _switcher) {
        this.toggle = _switcher;
    }

    /**
     * The byte argument is ignored; the task only performs a click on the switch.
     */
    SwitchClickTask(IosSwitch _switcher, byte params) {
        this(_switcher);
    }

    public final void run() {
        this.toggle.performClick();
    }
}
