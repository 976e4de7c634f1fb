/*
 * Lets the user choose a screen timeout from the screen_time_out string array, stored as a row
 * index under "key_screen_time_out". Every index above 0 needs this app's DevicePolicy admin
 * component to be active, so onCreate and onResume force the index back to 0 while admin isn't
 * granted. Tapping a row records the choice and, without admin, opens the system admin request;
 * onResume then keeps or reverts the choice. The check mark lives in each SettingsItem's
 * checkVisibility, changed in place and redrawn with notifyDataSetChanged.
 */
package com.app.free.studio.settings;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.lockscreen.DevicePolicy;
import com.app.free.studio.lockscreen.LockScreenPrefs;
import com.app.free.studio.navigation.CornerStyle;
import com.app.free.studio.navigation.SettingsAdapter;

import app.ui.list.model.SettingsItem;

import java.util.ArrayList;

public class ScreenTimeOut extends Activity
    implements android.widget.AdapterView.OnItemClickListener {
    private DevicePolicyManager policyManager;
    private ComponentName adminComponent;
    /**
     * Cached admin state; onResume re-reads it only while it is still false.
     */
    private boolean adminActive;
    private ListView listView;
    /**
     * Index of the checked row, written to prefs on every change.
     */
    private int timeoutIndex;
    private SettingsAdapter adapter;
    private Handler handler;

    public ScreenTimeOut() {
        super();
        handler = new Handler();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.settings);
        ((TextView)findViewById(R.id.title)).setText(R.string.screen_time_out);
        findViewById(R.id.title).setOnClickListener(new ScreenTimeOutClickListener(this));
        policyManager = (DevicePolicyManager)getSystemService(DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(this, DevicePolicy.class);
        adminActive = policyManager.isAdminActive(adminComponent);
        timeoutIndex = LockScreenPrefs.getScreenTimeOut(this);
        // Timeouts other than the first need device admin rights
        if(!adminActive && timeoutIndex > 0) {
            timeoutIndex = 0;
            LockScreenPrefs.putInt(this, "key_screen_time_out", timeoutIndex);
        }
        listView = (ListView)findViewById(R.id.list);
        ArrayList items = new ArrayList();
        String[] texts = getResources().getStringArray(R.array.screen_time_out);
        int size = texts.length;
        // Corners: the first row is rounded on top, the last on the bottom, the rest square; with
        // a single item the first-row branch wins, so it gets top corners only.
        for(int i = 0; i < texts.length; i++) {
            CornerStyle cornerStyle = CornerStyle.RECT;
            int checkVisibility;
            if(i == timeoutIndex) {
                checkVisibility = View.VISIBLE;
            } else {
                checkVisibility = View.INVISIBLE;
            }
            if(i == 0) {
                cornerStyle = CornerStyle.ROUND_CORNER_TOP;
            } else
            if(i == size - 1) {
                cornerStyle = CornerStyle.ROUND_CORNER_BOTTOM;
            }
            items.add(new SettingsItem(null, cornerStyle, texts[i], -1, checkVisibility));
        }

        adapter = new SettingsAdapter(items, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Without admin, a non-zero choice opens the admin request; it is still saved below, but
        // the list isn't refreshed or left until onResume settles it.
        if(position != 0 && !adminActive) {
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
            startActivity(intent);
        }
        ((SettingsItem)adapter.getItem(position)).checkVisibility = View.VISIBLE;
        ((SettingsItem)adapter.getItem(timeoutIndex)).checkVisibility = View.INVISIBLE;
        // The check mark moves from the old row to the tapped one.
        timeoutIndex = position;
        LockScreenPrefs.putInt(this, "key_screen_time_out", position);
        if(adminActive) {
            adapter.notifyDataSetChanged();
            LockScreenPrefs.openActivity(this, MoreSettings.class, true);
        }
    }

    protected void onResume() {
        super.onResume();
        // Example: after tapping row 2 without admin, a refusal puts the check back on row 0 and
        // saves 0, while a grant unchecks row 0, checks row 2 and saves 2. When timeoutIndex is 0,
        // the second assignment checks row 0 again, so the order of the two lines matters.
        if(!adminActive)
            if((adminActive = policyManager.isAdminActive(adminComponent)) == false) {
                if(timeoutIndex != 0) {
                    ((SettingsItem)adapter.getItem(0)).checkVisibility = View.VISIBLE;
                    ((SettingsItem)adapter.getItem(timeoutIndex)).checkVisibility = View.INVISIBLE;
                    adapter.notifyDataSetChanged();
                    timeoutIndex = 0;
                    LockScreenPrefs.putInt(this, "key_screen_time_out", timeoutIndex);
                }
            } else {
                ((SettingsItem)adapter.getItem(0)).checkVisibility = View.INVISIBLE;
                ((SettingsItem)adapter.getItem(timeoutIndex)).checkVisibility = View.VISIBLE;
                adapter.notifyDataSetChanged();
                LockScreenPrefs.putInt(this, "key_screen_time_out", timeoutIndex);
            }
    }

    public void onBackPressed() {
        // Leaves after a 100 ms delay through ScreenTimeOutRedirect.
        handler.postDelayed(new ScreenTimeOutRedirect(this), 100L);
    }
}
