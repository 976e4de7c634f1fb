/*
 * Loads every ringResIds entry into the unlock sound screen's SoundPool and stores each returned
 * id at the same index of soundIds.
 */
package com.app.free.studio.settings;

final class SoundLoaderRunnable implements Runnable {
    private UnlockSoundSettings settings;

    SoundLoaderRunnable(UnlockSoundSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void run() {
        for (int i = 0; i < LockScreenSettings.ringResIds.length; i++) {
            settings.soundIds[i] = settings.soundPool.load(settings, LockScreenSettings.ringResIds[i], 1);
        }
    }
}
