/*
 * Activity offering three wallpaper sources: the IosWallpaper screen, a gallery image and a
 * cropped gallery image, plus a More row when key_show_more is true. The choice is kept as paths
 * under key_gallery_wallpaper and key_gallery_wallpaper_crop, and each flow here leaves at most
 * one of them non-empty. refreshSelection derives the checked row from these paths. The crop flow
 * chains two activity results: an image pick with request 3 starts the crop action with request 2,
 * which writes to the file named by pendingCropPath. A preference listener clears both paths when
 * key_set_wallpaper changes.
 */
package com.app.free.studio.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.lockscreen.AppActions;
import com.app.free.studio.lockscreen.LockScreenPrefs;
import com.app.free.studio.navigation.CornerStyle;
import com.app.free.studio.navigation.SettingsAdapter;

import java.io.File;
import java.util.ArrayList;

import lib.android.common.util.MediaPathUtils;
import app.ui.list.model.SettingsItem;

public class WallpaperSetings extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener,
        AdapterView.OnItemClickListener {
    private ListView optionList;
    private SettingsAdapter adapter;
    private Handler handler = new Handler();
    /**
     * File name from LockScreenPrefs.newFileName for the crop output; set when the crop row is
     * tapped, and turned into a full path with getFilePath both when the crop starts and when its
     * result is stored.
     */
    private String pendingCropPath;
    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        ((TextView) findViewById(R.id.title)).setText(R.string.replace_wallpaper);
        findViewById(R.id.title).setOnClickListener(new WallpaperBackClickListener(this));
        ((LinearLayout.LayoutParams) findViewById(R.id.top_bar).getLayoutParams()).height = (int) (LockScreenPrefs.getScreenWidth(this) * 0.18);
        LockScreenPrefs.getInt(this, "key_set_wallpaper", 0);
        optionList = (ListView) findViewById(R.id.list);
        ArrayList<Object> list = new ArrayList<Object>();
        list.add(new SettingsItem(null, CornerStyle.RECT, R.string.use_iphone_wallpaper, -1));
        list.add(new SettingsItem(null, CornerStyle.RECT, R.string.gallery, -1));
        list.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, R.string.gallery_crop, -1));
        // The More row exists only when key_show_more is true, so list position 3 is reachable
        // only then.
        if (LockScreenPrefs.getBoolean(this, "key_show_more", false)) {
            list.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM, getString(R.string.more), -1, View.INVISIBLE));
        }
        // Stays registered until onDestroy unregisters it.
        LockScreenPrefs.getPreferences(this).registerOnSharedPreferenceChangeListener(this);
        adapter = new SettingsAdapter(list, this);
        optionList.setAdapter(adapter);
        optionList.setOnItemClickListener(this);
        // Sets the first check from the stored paths once the adapter exists, since
        // refreshSelection reads the first three adapter items.
        refreshSelection();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // A failure while unregistering is printed and ignored so destruction continues.
            LockScreenPrefs.getPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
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
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && (data != null || requestCode == 2)) {
            // Request codes: 1 is a plain gallery pick, 2 is the crop result, and 3 is an image
            // picked for cropping. The crop result needs no data, since it reads its own file.
            switch (requestCode) {
                case 1:
                    try {
                        // The content URI is resolved to a file path; a null path leaves
                        // everything unchanged.
                        String path = MediaPathUtils.getPath(this, data.getData());
                        if (path != null) {
                            // The gallery path is stored and the crop path emptied, so
                            // refreshSelection checks the gallery row.
                            LockScreenPrefs.putString(this, "key_gallery_wallpaper", path);
                            LockScreenPrefs.putString(this, "key_gallery_wallpaper_crop", "");
                            refreshSelection();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        // Stores the full path of the crop output file and empties the plain
                        // gallery path, so the crop row becomes checked.
                        LockScreenPrefs.putString(this, "key_gallery_wallpaper_crop", LockScreenPrefs.getFilePath(this, pendingCropPath));
                        LockScreenPrefs.putString(this, "key_gallery_wallpaper", "");
                        refreshSelection();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    String path = MediaPathUtils.getPath(this, data.getData());
                    if (path != null) {
                        // Keeps the name set when the crop row was tapped; a new name is made only
                        // if the field is null.
                        if (pendingCropPath == null) {
                            pendingCropPath = LockScreenPrefs.newFileName();
                        }
                        String cropPath = LockScreenPrefs.getFilePath(this, pendingCropPath);
                        // The crop activity writes its output to this file; the output URI goes to
                        // putCropExtras together with the screen width and height.
                        Uri uri = Uri.fromFile(new File(cropPath));
                        // The crop activity is addressed by its action string, and its result
                        // comes back as request 2.
                        Intent intent = new Intent("com.android.camera.action.CROP");
                        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
                        LockScreenPrefs.putCropExtras(intent, uri, LockScreenPrefs.getScreenWidth(this), LockScreenPrefs.getScreenHeight(this));
                        startActivityForResult(intent, 2);
                    }
                    break;
            }
        }
    }

    /* (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // Opens IosWallpaper with flag false, while the back paths pass true.
                LockScreenPrefs.openActivity(this, IosWallpaper.class, false);
                break;
            case 1:
                {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, 1);
                }
                break;
            case 2:
                try {
                    // Each crop pick gets a fresh output name first; if anything here throws, the
                    // exception is printed and the pick does not open.
                    pendingCropPath = LockScreenPrefs.newFileName();
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, 3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                // Reached only when the More row was added in onCreate.
                AppActions.showMore(this);
                break;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // Back is handled by posting WallpaperBackRunnable after 100 ms instead of calling the
        // superclass, so the default back handling does not run here.
        handler.postDelayed(new WallpaperBackRunnable(this), 100);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.content.SharedPreferences.OnSharedPreferenceChangeListener#onSharedPreferenceChanged (android.content.SharedPreferences, java.lang.String)
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Only key_set_wallpaper acts here; the writes below also reach this listener, but their
        // keys do not match, so they do not trigger it again.
        if (key.equals("key_set_wallpaper")) {
            LockScreenPrefs.putString(this, "key_gallery_wallpaper", "");
            LockScreenPrefs.putString(this, "key_gallery_wallpaper_crop", "");
            refreshSelection();
        }
    }

    /**
     * Moves the check among the first three rows: a non-empty crop path checks row 2, else a
     * non-empty gallery path checks row 1, else row 0. For example, an empty crop path with a
     * gallery path set checks row 1 only. The More row is never changed here.
     */
    private void refreshSelection() {
        LockScreenPrefs.getInt(this, "key_set_wallpaper", 0);
        String galleryPath = LockScreenPrefs.getString(this, "key_gallery_wallpaper", "");
        String cropPath = LockScreenPrefs.getString(this, "key_gallery_wallpaper_crop", "");
        SettingsItem item0 = (SettingsItem) adapter.getItem(0);
        if (!"".equals(cropPath)) {
            item0.checkVisibility = View.INVISIBLE;
            ((SettingsItem) adapter.getItem(1)).checkVisibility = View.INVISIBLE;
            ((SettingsItem) adapter.getItem(2)).checkVisibility = View.VISIBLE;
        } else if (!"".equals(galleryPath)) {
            item0.checkVisibility = View.INVISIBLE;
            ((SettingsItem) adapter.getItem(1)).checkVisibility = View.VISIBLE;
            ((SettingsItem) adapter.getItem(2)).checkVisibility = View.INVISIBLE;
        } else {
            item0.checkVisibility = View.VISIBLE;
            ((SettingsItem) adapter.getItem(1)).checkVisibility = View.INVISIBLE;
            ((SettingsItem) adapter.getItem(2)).checkVisibility = View.INVISIBLE;
        }
        adapter.notifyDataSetChanged();
    }
}
