/*
 * Lets the user set three text scale factors, for the clock, date and lock text, each saved as a
 * float preference. Tapping a row opens a dialog with a seek bar, titled with the row label and
 * its value. OK converts the bar position back to a scale, saves it and updates the row. Both OK
 * and cancel then close the dialog. Current values are kept as strings so rows and titles can show
 * them directly.
 */
package com.app.free.studio.settings;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.lockscreen.LockScreenPrefs;
import com.app.free.studio.navigation.CornerStyle;
import com.app.free.studio.navigation.SettingsAdapter;
import app.ui.list.model.SettingsItem;

import java.util.ArrayList;

public class TextSizeSettings extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Handler handler = new Handler();
    private SettingsAdapter adapter;

    /**
     * String forms of the saved floats, such as 1.0, parsed back to floats when the dialog opens.
     */
    private String clockSize;
    private String dateSize;
    private String unlockTextSize;

    /**
     * Row that opened the dialog; onClick needs it because the dialog buttons carry no position.
     */
    int selectedIndex;

    private ListView listView;
    /**
     * Only one dialog is tracked at a time, and it is set to null after dismissal.
     */
    private Dialog dialog;

    /**
     * Row labels indexed by list position and read by updateLabel.
     */
    private String[] labels = new String[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings);
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.text_size);
        findViewById(R.id.title).setOnClickListener(new TextSizeBackClickListener(this));

        // Each size defaults to 1.0, which is progress 5, the middle of the bar.
        clockSize = LockScreenPrefs.getFloatPref(this, "key_clock_size", 1.0f) + "";
        dateSize = LockScreenPrefs.getFloatPref(this, "key_date_size", 1.0f) + "";
        unlockTextSize = LockScreenPrefs.getFloatPref(this, "key_unlock_text_size", 1.0f) + "";

        listView = (ListView) findViewById(R.id.list);

        ArrayList<SettingsItem> items = new ArrayList<SettingsItem>();

        labels[0] = getString(R.string.clock);
        labels[1] = getString(R.string.date);
        labels[2] = getString(R.string.lock_text);

        items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, R.string.clock, clockSize));
        items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, R.string.date, dateSize));
        items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_TOP, R.string.lock_text, unlockTextSize));

        adapter = new SettingsAdapter(items, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        selectedIndex = position;

        dialog = new Dialog(this, R.style.IPhoneDialog);
        View dialogView = getLayoutInflater().inflate(R.layout.customer_dialog, null);

        dialogView.findViewById(R.id.edit_text).setVisibility(View.GONE);
        dialogView.findViewById(R.id.message).setVisibility(View.GONE);

        TextView title = (TextView) dialogView.findViewById(R.id.title);
        // A null text makes updateLabel fall back to the saved value for this row.
        updateLabel(title, position, null);

        SeekBar seekBar = (SeekBar) dialogView.findViewById(R.id.seekBar);
        seekBar.setVisibility(View.VISIBLE);
        // Eleven steps, 0 to 10, each worth one tenth of scale.
        seekBar.setMax(10);

        String size = null;

        // Positions beyond 2 fall back to the clock value; the list only has three rows.
        switch (position) {
            case 0:
                size = clockSize;
                break;
            case 1:
                size = dateSize;
                break;
            case 2:
                size = unlockTextSize;
                break;
            default:
                size = clockSize;
                break;
        }

        // progress 0..10 maps to a scale of 0.5..1.5
        seekBar.setProgress(Math.round((Float.parseFloat(size) - 0.5f) * 10.0f));
        seekBar.setOnSeekBarChangeListener(new TextSizeSeekBarListener(this, title));

        dialog.setContentView(dialogView);

        // Both buttons go to onClick, which tells them apart by view id.
        dialogView.findViewById(R.id.ok).setOnClickListener(this);
        dialogView.findViewById(R.id.cancel).setOnClickListener(this);

        dialog.getWindow().setWindowAnimations(R.style.IPhoneAlertDialogWindowAnim);
        dialog.show();
    }

    @Override
    public void onBackPressed() {

        handler.postDelayed(new TextSizeBackRunnable(this), 100);
    }

    @Override
    public void onClick(View v) {

        // Only OK with a live dialog saves anything; cancel falls through to the dismissal below.
        if (v.getId() == R.id.ok && dialog != null) {

            SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seekBar);
            // This is the inverse of the mapping used when opening: progress 7 gives (7 + 5) / 10
            // = 1.2, stored as the string 1.2.
            String size = (seekBar.getProgress() + 5) / 10.0f + "";
            String key = "key_clock_size";

            switch (selectedIndex) {
                case 0:
                    key = "key_clock_size";
                    clockSize = size;
                    break;
                case 1:
                    key = "key_date_size";
                    dateSize = size;
                    break;
                case 2:
                    key = "key_unlock_text_size";
                    unlockTextSize = size;
                    break;
            }

            // The saved float is parsed from the same string the row shows, so the two match.
            LockScreenPrefs.setFloatPref(this, key, Float.parseFloat(size));
            SettingsItem item = (SettingsItem) adapter.getItem(selectedIndex);
            item.valueText = size;

            adapter.notifyDataSetChanged();
        }

        // Runs for OK and cancel alike and drops the reference, so a later tap builds a fresh
        // dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Builds a title of the form label: value. A non-null text is shown in place of the saved
     * value, and position must index labels, so it must be 0 to 2.
     */
    final void updateLabel(TextView title, int position, String text) {

        StringBuilder builder = new StringBuilder();
        builder.append(labels[position]);
        builder.append(": ");

        if (text == null) {
            switch (position) {
                case 0:
                    text = clockSize;
                    break;
                case 1:
                    text = dateSize;
                    break;
                case 2:
                    text = unlockTextSize;
                    break;
                default:
                    text = clockSize;
                    break;
            }
        }

        builder.append(text);
        title.setText(builder.toString());
    }
}
