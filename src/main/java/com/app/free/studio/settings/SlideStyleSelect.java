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
        selectedIndex = LockScreenPrefs.getSlideStyle(this);
        listView = (ListView)findViewById(R.id.list);
        ArrayList arraylist = new ArrayList();
        String as[] = getResources().getStringArray(R.array.slide_style);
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
        if(selectedIndex != i) {
            ((SettingsItem)adapter.getItem(i)).checkVisibility = View.VISIBLE;
            ((SettingsItem)adapter.getItem(selectedIndex)).checkVisibility = View.INVISIBLE;
            adapter.notifyDataSetChanged();
            LockScreenPrefs.putInt(this, "key_slide_stye", i);
        }
        LockScreenPrefs.openActivity(this, LockScreenSettings.class, true);
    }

    public void onBackPressed() {
        handler.postDelayed(new SlideStyleSelectRedirect(this), 100L);
    }
}
