/*
 * Translucent activity that can appear over the lock screen and stays bound to KeyguardService
 * while it is alive, finishing when onHide is called. Failures while adding window flags, binding
 * or unbinding are printed and ignored, so the activity still opens and closes.
 */
package com.app.free.studio.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.WindowManager;

import com.app.free.studio.lockscreen.KeyguardService;
import com.app.free.studio.lockscreen.OnHideListener;

public class TextSettings extends Activity implements OnHideListener {

    boolean destroyed = false;

    private ServiceConnection serviceConnection = new TextSettingsServiceConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is set before super.onCreate so that it applies to the window being created.
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);

        super.onCreate(savedInstanceState);

        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // BIND_AUTO_CREATE starts the service if needed; this binding is released in
            // onDestroy.
            bindService(new Intent(this, KeyguardService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onHide() {

        finish();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Package-visible flag recording that teardown has started.
        destroyed = true;
        try {
            // unbindService throws when no binding is registered, for example if the bind above
            // failed; the catch absorbs that.
            unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
