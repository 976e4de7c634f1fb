/*
 * Shows the unlock animation styles named in a string array resource as a single-choice list, with
 * the check on the style LockScreenPrefs reports as current. A tap moves the check, saves the new
 * position as an int under key_unlock_animation_style, and then opens LockScreenSettings. A back
 * press opens LockScreenSettings after a 100 ms delay through UnlockAnimationBackTask.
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

public class UnlockAnimaton extends Activity implements AdapterView.OnItemClickListener {

    private Handler handler = new Handler();
    private SettingsAdapter adapter;

    /**
     * Position of the checked style; the array order therefore defines the saved values.
     */
    private int selectedIndex;

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings);
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.unlock_animation);
        findViewById(R.id.title).setOnClickListener(new UnlockAnimationClickListener(this));

        selectedIndex = LockScreenPrefs.getUnlockAnimationStyle(this);

        listView = (ListView) findViewById(R.id.list);

        ArrayList<SettingsItem> items = new ArrayList<SettingsItem>();

        String[] names = getResources().getStringArray(R.array.unlock_animation);

        int length = names.length;

        for (int i = 0; i < length; i++) {
            // The first row rounds its top, the last row rounds its bottom, and the others are
            // square. Four names give TOP, RECT, RECT, BOTTOM, and a single name gets only the top
            // style.
            CornerStyle style = CornerStyle.RECT;
            int visible = (i == selectedIndex ? View.VISIBLE : View.INVISIBLE);

            if (i == 0) {
                style = CornerStyle.ROUND_CORNER_TOP;
            } else if (i == (length - 1)) {
                style = CornerStyle.ROUND_CORNER_BOTTOM;
            }

            items.add(new SettingsItem(null, style, names[i], -1, visible));
        }

        adapter = new SettingsAdapter(items, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A tap on the checked row saves nothing but still leaves for LockScreenSettings.
        if (selectedIndex != position) {
            SettingsItem item = (SettingsItem) adapter.getItem(position);
            item.checkVisibility = View.VISIBLE;

            // Clears the old check; selectedIndex must be a valid row of the array.
            item = (SettingsItem) adapter.getItem(selectedIndex);
            item.checkVisibility = View.INVISIBLE;
            adapter.notifyDataSetChanged();

            LockScreenPrefs.putInt(this, "key_unlock_animation_style", position);
        }

        LockScreenPrefs.openActivity(this, LockScreenSettings.class, true);
    }

    @Override
    public void onBackPressed() {

        // Back skips super; the task opens LockScreenSettings 100 ms later.
        handler.postDelayed(new UnlockAnimationBackTask(this), 100);
    }

}
