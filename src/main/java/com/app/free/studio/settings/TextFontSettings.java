/*
 * Lists font choices for one lock-screen text element, drawing each row in its font with the
 * caller's sample text, and saves the picked row position as an int under the key passed in. The
 * requestCode extra chooses between two lists. A value of 1 gives fourteen rows, with the six
 * FontManager.FONT_FILES first; any other value gives twelve rows, starting with system family and
 * style pairs. The check mark starts on the saved position. A tap moves it, stores the new
 * position and then opens TextFontSelect.
 */
package com.app.free.studio.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.libs.FontManager;
import com.app.free.studio.lockscreen.LockScreenPrefs;
import com.app.free.studio.navigation.CornerStyle;
import com.app.free.studio.navigation.SettingsAdapter;
import app.ui.list.model.SettingsItem;

import java.util.ArrayList;

public class TextFontSettings extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Only posts the delayed back-press task.
     */
    private Handler handler = new Handler();
    private SettingsAdapter adapter;

    /**
     * Position of the checked row in whichever list was built; this is the value saved under
     * fontKey.
     */
    private int selectedIndex;
    /**
     * Preference key the choice is saved under; the extra_key extra replaces this default.
     */
    private String fontKey = "key_clock_font";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings);
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.text_font);
        findViewById(R.id.title).setOnClickListener(new TextFontSettingsClickListener(this));

        ListView listView = (ListView) findViewById(R.id.list);

        // Defaults for a launch without extras: sample text 12:00 and the first font list.
        String text = "12:00";
        int index = 1;

        Intent intent = getIntent();
        if (intent.hasExtra("requestCode")) {
            index = getIntent().getIntExtra("requestCode", 1);
        }
        if (intent.hasExtra("extra_string")) {
            text = getIntent().getStringExtra("extra_string");
        }
        if (intent.hasExtra("extra_key")) {
            fontKey = getIntent().getStringExtra("extra_key");
        }

        // With nothing saved, the default comes from FontManager.getFontIndex for this key, so a
        // fresh install shows that key's preset row checked.
        selectedIndex = LockScreenPrefs.getInt(this, fontKey, FontManager.getFontIndex(fontKey));
        ArrayList<SettingsItem> items = new ArrayList<SettingsItem>();
        // Saved values are list positions, not fonts. Position 6 is serif italic in this list but
        // monospace italic in the other, and inserting or reordering rows changes what
        // already-saved values select.
        if (index == 1) {

            // Positions 0 to 5 load FONT_FILES[0] to FONT_FILES[5] in order, so each row's
            // position equals its array index.
            items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, text, -1,
                    FontManager.loadTypeface(this, FontManager.FONT_FILES[0]), selectedIndex == 0 ? View.VISIBLE
                    : View.INVISIBLE));
            items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, text, -1,
                    FontManager.loadTypeface(this, FontManager.FONT_FILES[1]), selectedIndex == 1 ? View.VISIBLE
                    : View.INVISIBLE));
            items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, text, -1,
                    FontManager.loadTypeface(this, FontManager.FONT_FILES[2]), selectedIndex == 2 ? View.VISIBLE
                    : View.INVISIBLE));
            items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, text, -1,
                    FontManager.loadTypeface(this, FontManager.FONT_FILES[3]), selectedIndex == 3 ? View.VISIBLE
                    : View.INVISIBLE));
            items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, text, -1,
                    FontManager.loadTypeface(this, FontManager.FONT_FILES[4]), selectedIndex == 4 ? View.VISIBLE
                    : View.INVISIBLE));
            items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, text, -1,
                    FontManager.loadTypeface(this, FontManager.FONT_FILES[5]), selectedIndex == 5 ? View.VISIBLE
                    : View.INVISIBLE));

            // Positions 6 to 12 pair a system family with a style, passed to SettingsItem as
            // separate arguments rather than as one prepared typeface.
            items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, text, -1, Typeface.SERIF,
                    Typeface.ITALIC, selectedIndex == 6 ? View.VISIBLE : View.INVISIBLE));
            items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, text, -1, Typeface.SERIF,
                    Typeface.BOLD_ITALIC, selectedIndex == 7 ? View.VISIBLE : View.INVISIBLE));
            items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, text, -1, Typeface.SERIF,
                    Typeface.BOLD, selectedIndex == 8 ? View.VISIBLE : View.INVISIBLE));

            items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, text, -1, Typeface.SANS_SERIF,
                    Typeface.ITALIC, selectedIndex == 9 ? View.VISIBLE : View.INVISIBLE));
            items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, text, -1, Typeface.SANS_SERIF,
                    Typeface.BOLD, selectedIndex == 10 ? View.VISIBLE : View.INVISIBLE));

            items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, text, -1, Typeface.MONOSPACE,
                    Typeface.BOLD, selectedIndex == 11 ? View.VISIBLE : View.INVISIBLE));
            items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, text, -1, Typeface.MONOSPACE,
                    Typeface.ITALIC, selectedIndex == 12 ? View.VISIBLE : View.INVISIBLE));

            // Position 13, the last row, is the default typeface with no style argument.
            items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, text, -1, Typeface.DEFAULT,
                    selectedIndex == 13 ? View.VISIBLE : View.INVISIBLE));

        } else {
            // Second list: the seven family and style pairs come first here, at positions 0 to 6,
            // in the same order as positions 6 to 12 of the first list.
            items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, text, -1, Typeface.SERIF,
                    Typeface.ITALIC, selectedIndex == 0 ? View.VISIBLE : View.INVISIBLE));
            items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, text, -1, Typeface.SERIF,
                    Typeface.BOLD_ITALIC, selectedIndex == 1 ? View.VISIBLE : View.INVISIBLE));
            items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, text, -1, Typeface.SERIF, Typeface.BOLD,
                    selectedIndex == 2 ? View.VISIBLE : View.INVISIBLE));

            items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, text, -1, Typeface.SANS_SERIF,
                    Typeface.ITALIC, selectedIndex == 3 ? View.VISIBLE : View.INVISIBLE));
            items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, text, -1, Typeface.SANS_SERIF,
                    Typeface.BOLD, selectedIndex == 4 ? View.VISIBLE : View.INVISIBLE));

            items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, text, -1, Typeface.MONOSPACE, Typeface.BOLD,
                    selectedIndex == 5 ? View.VISIBLE : View.INVISIBLE));
            items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, text, -1, Typeface.MONOSPACE,
                    Typeface.ITALIC, selectedIndex == 6 ? View.VISIBLE : View.INVISIBLE));

            // Positions 7 to 10 load bundled font files by name through FontManager.loadTypeface,
            // and position 11 is the default typeface.
            items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, text, -1, FontManager.loadTypeface(this,
                    "clock.ttf"), selectedIndex == 7 ? View.VISIBLE : View.INVISIBLE));
            items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, text, -1, FontManager.loadTypeface(this,
                    "slide.ttf"), selectedIndex == 8 ? View.VISIBLE : View.INVISIBLE));
            items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, text, -1, FontManager.loadTypeface(this,
                    "clock6.ttf"), selectedIndex == 9 ? View.VISIBLE : View.INVISIBLE));
            items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, text, -1, FontManager.loadTypeface(this,
                    "clock7.ttf"), selectedIndex == 10 ? View.VISIBLE : View.INVISIBLE));
            items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, text, -1, Typeface.DEFAULT,
                    selectedIndex == 11 ? View.VISIBLE : View.INVISIBLE));

        }

        adapter = new SettingsAdapter(items, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Requires selectedIndex to be a valid row of the current list, since its item is fetched
        // to clear its check. Tapping the row that is already checked skips the save but still
        // navigates away.
        if (selectedIndex != position) {
            SettingsItem item = (SettingsItem) adapter.getItem(position);
            item.checkVisibility = View.VISIBLE;

            item = (SettingsItem) adapter.getItem(selectedIndex);
            item.checkVisibility = View.INVISIBLE;
            adapter.notifyDataSetChanged();

            // The raw position is saved; for example, tapping the third row stores 2 under
            // fontKey.
            LockScreenPrefs.putInt(this, fontKey, position);
        }

        // Runs on every tap, changed or not, so a pick always returns to TextFontSelect.
        LockScreenPrefs.openActivity(this, TextFontSelect.class, true);
    }

    @Override
    public void onBackPressed() {

        // Back skips super and schedules TextFontSettingsTask 100 ms later.
        handler.postDelayed(new TextFontSettingsTask(this), 100);
    }

}
