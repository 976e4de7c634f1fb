package com.app.free.studio.lockscreen;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin that lets the lock screen turn the screen off after its time-out.
 */
public class DevicePolicy extends DeviceAdminReceiver {
}
