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
        selectedIndex = LockScreenPrefs.getSecurityType(this);
        listView = (ListView)findViewById(R.id.list);
        ArrayList arraylist = new ArrayList();
        String as[] = getResources().getStringArray(R.array.security_settings);
        int i = as.length;
        for(int j = 0; j < as.length; j++) {
            CornerStyle cornerstyle = CornerStyle.RECT;
            int k;
            if(j == selectedIndex) {
                k = 0;
            } else {
                k = 4;
            }
            if(j == 0) {
                cornerstyle = CornerStyle.ROUND_CORNER_TOP;
            } else
            if(j == i - 1) {
                cornerstyle = CornerStyle.ROUND_CORNER_BOTTOM;
            }
            arraylist.add(new SettingsItem(null, cornerstyle, as[j], -1, k));
        }

        adapter = new SettingsAdapter(arraylist, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public void onWindowFocusChanged(boolean flag) {
        super.onWindowFocusChanged(flag);
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        if(i != 0) {
            Intent intent = new Intent();
            int j;
            if(i == 1)
                j = 1;
            else
                j = 4;
            intent.putExtra("requestCode", j);
            Class class1;
            if(i == 1)
                class1 = PasswordVerify.class;
            else
                class1 = PatternVerify.class;
            intent.setClass(this, class1);
            startActivityForResult(intent, j);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            finish();
        } else {
            // First entry turns the lock off: clear both password and pattern
            SharedPreferences.Editor editor = LockScreenPrefs.getPreferences(this).edit();
            editor.putString("key_password", "");
            editor.putString("lock_pattern", "");
            editor.commit();
            LockScreenPrefs.openActivity(this, LockScreenSettings.class, true);
        }
    }

    public void onBackPressed() {
        handler.postDelayed(new SecuritySettingsRedirect(this), 100L);
    }
}
