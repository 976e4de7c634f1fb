/*
 * Service connection that gives WidgetSettings the bound KeyguardService and that service's widget
 * host, and clears both on disconnect, so WidgetSettings code that reads them must allow null.
 */
package com.app.free.studio.settings;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.app.free.studio.lockscreen.LocalBinder;

final class KeyguardServiceConnection implements ServiceConnection {
    private WidgetSettings settings;

    KeyguardServiceConnection(WidgetSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        settings.service = null;
        settings.appWidgetHost = null;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // A binder of any other type leaves both fields as they were.
        if (service instanceof LocalBinder) {
            settings.service = ((LocalBinder) service).getService();
            settings.appWidgetHost = settings.service.getAppWidgetHost();
        }
    }
}
