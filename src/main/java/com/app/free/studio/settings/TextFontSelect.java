/*
 * Shows a list of seven lock-screen text elements and, when one is tapped, opens TextFontSettings
 * with three extras: a sample string, the preference key the element's font is saved under, and
 * which of two font lists to show. The sample is built live for the clock and date rows. For the
 * operator row it comes from the telephony operator name, and for the other rows it is fixed. The
 * screen finishes itself after the hand-off, so it is not on the back stack while the font list is
 * open.
 */
package com.app.free.studio.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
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
import java.util.Calendar;

public class TextFontSelect extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Only used to delay the back-press task by 100 ms.
     */
    private Handler handler = new Handler();
    private SettingsAdapter adapter;
    /**
     * Cached operator label, filled on the first tap of the operator row and reused on later taps
     * within this instance.
     */
    private String operatorName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings);
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.text_font);
        findViewById(R.id.title).setOnClickListener(new TextFontSelectClickListener(this));

        ListView listView = (ListView) findViewById(R.id.list);

        ArrayList<SettingsItem> items = new ArrayList<SettingsItem>();

        // Row order matters: onItemClick maps each position 0 to 6 to a sample text and key, so
        // adding or moving a row needs a matching change there.
        items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, R.string.clock, -1));
        items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, R.string.date, -1));
        items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, R.string.pin_num, -1));
        items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, R.string.battery_percent, -1));

        items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, R.string.lock_text, -1));
        items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, R.string.operator_name, -1));
        items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, R.string.pin_or_pattern, -1));

        adapter = new SettingsAdapter(items, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // These defaults survive only if the position matches no case below.
        String text = "12:58";
        String key = "key_clock_font";

        switch (position) {
            case 0:
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // With the custom-format preference off, the pattern h:mm renders a time such as
                // 09:05 as 9:05; otherwise LockScreenPrefs.CUSTOM_TIME_FORMAT is used.
                text = DateFormat.format(LockScreenPrefs.isCustomFormat(this) ? LockScreenPrefs.CUSTOM_TIME_FORMAT
                        : "h:mm", calendar).toString();
                key = "key_clock_font";
                break;
            case 1:
                calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                text = DateFormat.format(getString(R.string.date_format), calendar).toString();
                key = "key_date_font";
                break;
            case 2:
                text = "0  1  2  3  4";
                key = "key_pin_num_font";
                break;
            case 3:
                text = "80%";
                key = "key_battery_font";
                break;
            case 4:
                text = "Slide to unlock";
                key = "key_lock_text_font";
                break;
            case 5:
                // The label is resolved in three steps: the network operator name, then a fixed
                // placeholder when that is null, then the saved key_operator_name preference,
                // which is given the earlier result as its default.
                if (operatorName == null) {
                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        operatorName = telephonyManager.getNetworkOperatorName();
                    }
                    if (operatorName == null) {
                        operatorName = "AT&T";
                    }
                    operatorName = LockScreenPrefs.getString(this, "key_operator_name", operatorName);
                }
                text = operatorName;
                key = "key_operator_font";
                break;
            case 6:
                text = getString(R.string.cancel);
                key = "key_pin_pattern_font";
                break;
        }

        // items after the battery entry use the second font list
        int index = position > 3 ? 2 : 1;

        // TextFontSettings reads these three extras, and requestCode picks its font list: position
        // 5 (operator) sends 2, while position 2 (PIN digits) sends 1.
        Intent intent = new Intent();
        intent.putExtra("requestCode", index);
        intent.putExtra("extra_string", text);
        intent.putExtra("extra_key", key);

        intent.setClass(this, TextFontSettings.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Finishing here keeps this list off the back stack while the font list is shown.
        finish();
    }

    @Override
    public void onBackPressed() {

        // Back does not call super, so the activity is not finished directly; TextFontSelectTask
        // runs 100 ms later instead.
        handler.postDelayed(new TextFontSelectTask(this), 100);
    }

}
