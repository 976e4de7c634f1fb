/*
 * Picks the unlock slide style from the slide_style array. The style returned by
 * LockScreenPrefs.getSlideStyle is checked when the list is built, and a new choice is stored as
 * an index under "key_slide_stye".
 */
package com.app.free.studio.settings;

import android.app.Activity;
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

public class SlideStyleSelect extends Activity
    implements android.widget.AdapterView.OnItemClickListener {
    private ListView listView;
    private int selectedIndex;
    private SettingsAdapter adapter;
    private Handler handler;

    public SlideStyleSelect() {
        super();
        handler = new Handler();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.settings);
        ((TextView)findViewById(R.id.title)).setText(R.string.slide_style);
        findViewById(R.id.title).setOnClickListener(new SlideStyleSelectClickListener(this));
        // Only used to place the check mark and to find the row to uncheck.
        selectedIndex = LockScreenPrefs.getSlideStyle(this);
        listView = (ListView)findViewById(R.id.list);
        ArrayList items = new ArrayList();
        String[] texts = getResources().getStringArray(R.array.slide_style);
        int size = texts.length;
        // First row rounded on top, last row rounded on the bottom, others square.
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
        // The list is redrawn and the pref written only when a different row is tapped; either way
        // the screen returns to LockScreenSettings, so selectedIndex is never updated.
        if(selectedIndex != position) {
            ((SettingsItem)adapter.getItem(position)).checkVisibility = View.VISIBLE;
            ((SettingsItem)adapter.getItem(selectedIndex)).checkVisibility = View.INVISIBLE;
            adapter.notifyDataSetChanged();
            LockScreenPrefs.putInt(this, "key_slide_stye", position);
        }
        LockScreenPrefs.openActivity(this, LockScreenSettings.class, true);
    }

    public void onBackPressed() {
        // Leaves after a 100 ms delay through SlideStyleSelectRedirect.
        handler.postDelayed(new SlideStyleSelectRedirect(this), 100L);
    }
}
