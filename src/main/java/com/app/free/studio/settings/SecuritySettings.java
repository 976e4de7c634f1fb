/*
 * Lists the security options from the security_settings array and checks the stored security type.
 * Row 0 turns the lock off by clearing both "key_password" and "lock_pattern". Row 1 opens
 * PasswordVerify with requestCode 1, and any later row opens PatternVerify with requestCode 4;
 * both screens read it from the "requestCode" extra.
 */
package com.app.free.studio.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.lockscreen.LockScreenPrefs;
import com.app.free.studio.navigation.CornerStyle;
import com.app.free.studio.navigation.SettingsAdapter;

import app.ui.list.model.SettingsItem;

import java.util.ArrayList;

public class SecuritySettings extends Activity
    implements android.widget.AdapterView.OnItemClickListener {
    private ListView listView;
    private int selectedIndex;
    private SettingsAdapter adapter;
    private Handler handler;

    public SecuritySettings() {
        super();
        handler = new Handler();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.settings);
        ((TextView)findViewById(R.id.title)).setText(R.string.security_settings_title);
        findViewById(R.id.title).setOnClickListener(new SecuritySettingsClickListener(this));
        // Used only to place the first check mark.
        selectedIndex = LockScreenPrefs.getSecurityType(this);
        listView = (ListView)findViewById(R.id.list);
        ArrayList items = new ArrayList();
        String[] texts = getResources().getStringArray(R.array.security_settings);
        int size = texts.length;
        // Same corner rule as the other settings lists: first row rounded on top, last row rounded
        // on the bottom.
        for(int i = 0; i < texts.length; i++) {
            CornerStyle cornerStyle = CornerStyle.RECT;
            int checkVisibility;
            if(i == selectedIndex) {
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

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if(position != 0) {
            Intent intent = new Intent();
            int requestCode;
            if(position == 1)
                requestCode = 1;
            else
                requestCode = 4;
            // PasswordVerify treats 1 as setting a new PIN; PatternVerify treats any value other
            // than -1 as setup mode.
            intent.putExtra("requestCode", requestCode);
            Class screen;
            if(position == 1)
                screen = PasswordVerify.class;
            else
                screen = PatternVerify.class;
            intent.setClass(this, screen);
            startActivityForResult(intent, requestCode);
            // The slide transition is set just after the new screen starts, and this screen then
            // finishes so it doesn't stay in the back stack.
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            finish();
        } else {
            // First entry turns the lock off: clear both password and pattern
            SharedPreferences.Editor editor = LockScreenPrefs.getPreferences(this).edit();
            editor.putString("key_password", "");
            editor.putString("lock_pattern", "");
            // commit writes both cleared keys at once and synchronously, before LockScreenSettings
            // opens.
            editor.commit();
            LockScreenPrefs.openActivity(this, LockScreenSettings.class, true);
        }
    }

    public void onBackPressed() {
        // Leaves after a 100 ms delay through SecuritySettingsRedirect.
        handler.postDelayed(new SecuritySettingsRedirect(this), 100L);
    }
}
