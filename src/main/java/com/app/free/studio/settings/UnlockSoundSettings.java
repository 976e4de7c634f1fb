/*
 * Activity that lists the unlock sounds from the unlock_sound string array plus a final
 * system-ringtone row, checks the saved choice and previews sounds as they are picked. The saved
 * index is read through LockScreenPrefs and written back under key_unlokc_sound on each change.
 * SoundLoaderRunnable fills the one-stream SoundPool half a second after creation, and soundIds
 * maps list rows to loaded ids offset by one. The last row opens the platform ringtone picker,
 * whose result stores the URI and moves the check. The pool is released on destroy.
 */
package com.app.free.studio.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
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

import java.util.ArrayList;

import app.ui.list.model.SettingsItem;

public class UnlockSoundSettings extends Activity implements AdapterView.OnItemClickListener {
    private ListView soundList;
    private SettingsAdapter adapter;
    private int selectedSound;
    private Handler handler = new Handler();
    /**
     * Allows at most one stream, so a new preview cuts off the previous one, on the music stream.
     */
    SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    /**
     * Indexed like ringResIds and filled by SoundLoaderRunnable; until it runs, every entry is 0.
     */
    int[] soundIds = new int[LockScreenSettings.ringResIds.length];
    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings);

        ((TextView) findViewById(R.id.title)).setText(R.string.title_unlock_sound_setings);
        findViewById(R.id.title).setOnClickListener(new LockScreenLaunchClickListener(this));
        selectedSound = LockScreenPrefs.getUnlockSound(this);
        soundList = (ListView) findViewById(R.id.list);
        ArrayList<Object> list = new ArrayList<Object>();
        String[] array = getResources().getStringArray(R.array.unlock_sound);
        for (int i = 0, length = array.length; i < length; i++) {
            // Only the first row gets a rounded top and only the last array row a rounded bottom;
            // with a one-element array the first branch wins, so that row gets a rounded top only.
            CornerStyle style = CornerStyle.RECT;
            int checkVisibility = i == selectedSound ? View.VISIBLE : View.INVISIBLE;
            if (i == 0) {
                style = CornerStyle.ROUND_CORNER_TOP;
            } else if (i == length - 1) {
                style = CornerStyle.ROUND_CORNER_BOTTOM;
            }
            list.add(new SettingsItem(null, style, array[i], -1, checkVisibility));
        }
        // Last entry lets the user pick a system ringtone
        list.add(new SettingsItem(null, CornerStyle.RECT, "Ring_11", -1, selectedSound == array.length ? View.VISIBLE : View.INVISIBLE));
        adapter = new SettingsAdapter(list, this);
        soundList.setAdapter(adapter);
        soundList.setOnItemClickListener(this);
        // Loading is deferred 500 ms after creation.
        handler.postDelayed(new SoundLoaderRunnable(this), 500);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An exception while releasing is printed and ignored so destruction continues.
        try {
            soundPool.release();
            soundPool = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onWindowFocusChanged(boolean)
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android. widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last adapter row is the ringtone entry appended after the array, so it opens the
        // notification-type ringtone picker, answered in onActivityResult.
        if (position == adapter.getCount() - 1) {
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, this.getString(R.string.title_unlock_sound_setings));
            startActivityForResult(intent, 1);
        } else {
            // Tapping the row that is already checked does nothing, so its sound is not replayed.
            if (selectedSound != position) {
                SettingsItem item = ((SettingsItem) adapter.getItem(position));
                // The new row is checked and the old one unchecked before the list is redrawn and
                // the index saved.
                item.checkVisibility = View.VISIBLE;
                ((SettingsItem) adapter.getItem(selectedSound)).checkVisibility = View.INVISIBLE;
                adapter.notifyDataSetChanged();
                LockScreenPrefs.putInt(this, "key_unlokc_sound", position);
                selectedSound = position;
                try {
                    // Row 0 plays nothing; row p plays soundIds[p - 1], so row 3 plays the id
                    // loaded from ringResIds[2]. Failures are printed and ignored.
                    if (selectedSound > 0) {
                        soundPool.play(soundIds[selectedSound - 1], 1, 1, 0, 0, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker, or one returning no URI, leaves the checks and preferences
        // unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = (Uri) data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (uri != null) {
                ((SettingsItem) adapter.getItem(selectedSound)).checkVisibility = View.INVISIBLE;
                // The check moves to the ringtone row, the last one in the adapter.
                selectedSound = adapter.getCount() - 1;
                ((SettingsItem) adapter.getItem(selectedSound)).checkVisibility = View.VISIBLE;
                adapter.notifyDataSetChanged();
                // The index and the URI go into one commit, so both are written together.
                SharedPreferences.Editor editor = LockScreenPrefs.getPreferences(this).edit();
                editor.putInt("key_unlokc_sound", LockScreenSettings.ringResIds.length + 1);
                editor.putString("key_ring_uri", uri.toString());
                editor.commit();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // Back is handled by posting LockScreenOpenRunnable after 100 ms instead of calling the
        // superclass, so the default back handling does not run here.
        handler.postDelayed(new LockScreenOpenRunnable(this), 100);
    }
}
