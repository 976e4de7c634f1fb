/*
 * Wallpaper chooser that shows thumbnails in a Gallery and a full preview in an ImageSwitcher.
 * Each selection starts a WallpaperDecodeTask for the selected position, after stopping a previous
 * task that has not finished. The switcher builds its views through makeView. The set button is
 * handled by IosWallpaperGalleryClickListener, and applyWallpaper stores a chosen index and opens
 * WallpaperSetings. onDestroy cancels any unfinished task and recycles currentBitmap. The
 * switcher, task, cache and bitmap fields are package-private, so helper classes given this
 * activity can reach them.
 */
package com.app.free.studio.settings;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.lockscreen.LockScreenPrefs;

public class IosWallpaper extends Activity implements AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory {
	
	ImageSwitcher switcher;
	WallpaperDecodeTask loadTask;
	WallpaperDrawable wallpaperCache;
	Bitmap currentBitmap;
	
	/**
	 * Eight full-size drawables. Entry i here and entry i of smallWallpapers name the same
	 * numbered picture, so the two arrays must keep the same length and order.
	 */
	public static final Integer[] wallpapers = new Integer[] { R.drawable.wallpaper_0, R.drawable.wallpaper_1, R.drawable.wallpaper_2, R.drawable.wallpaper_3, R.drawable.wallpaper_4, R.drawable.wallpaper_5, R.drawable.wallpaper_6, R.drawable.wallpaper_7, };
	
	final Integer[] smallWallpapers = new Integer[] { R.drawable.wallpaper_small_0, R.drawable.wallpaper_small_1, R.drawable.wallpaper_small_2, R.drawable.wallpaper_small_3, R.drawable.wallpaper_small_4, R.drawable.wallpaper_small_5, R.drawable.wallpaper_small_6, R.drawable.wallpaper_small_7, };
	
	private Handler handler = new Handler();
	
	public IosWallpaper() {
		this.wallpaperCache = new WallpaperDrawable();
		this.currentBitmap = null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.wallpaper_chooser);
		
		switcher = (ImageSwitcher) findViewById(R.id.switcher);
		switcher.setFactory(this);
		
		Gallery gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setAdapter(new WallpaperAdapter(this, this));
		gallery.setOnItemSelectedListener(this);
		
		findViewById(R.id.set).setOnClickListener(new IosWallpaperGalleryClickListener(this, gallery));
	}
	
	@Override
	public View makeView() {
		ImageView view = new ImageView(this);
		view.setBackgroundColor(Color.TRANSPARENT);
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		return view;
	}
	
	@Override
	public void onBackPressed() {
		handler.postDelayed(new IosWallpaperBackRunnable(this), 100);
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// getStatus is checked first, so a task that has already finished is not asked to stop.
		// The new task then replaces the reference, and onDestroy only ever sees the most recent
		// one.
		if ((this.loadTask != null) && (this.loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
			this.loadTask.cancelDecode();
		}
		this.loadTask = (WallpaperDecodeTask) new WallpaperDecodeTask(this).execute(position);
	}
	
	@Override
	public void onNothingSelected(AdapterView parent) {
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(true) also interrupts a decode that is still running. Clearing the reference
		// keeps a dead task from being touched again.
		if ((this.loadTask != null) && (this.loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
			this.loadTask.cancel(true);
			this.loadTask = null;
		}
		if (this.currentBitmap != null) {
			// recycle releases the bitmap's pixel memory right away, and the field is nulled so it
			// is not recycled twice. System.gc only requests a collection.
			this.currentBitmap.recycle();
			this.currentBitmap = null;
			System.gc();
		}
	}
	
	/**
	 * Stores the chosen wallpaper and returns to the wallpaper settings.
	 */
	void applyWallpaper(int index) {
		// Stores the index it is given, not a resource id. That index matches positions in
		// wallpapers.
		LockScreenPrefs.putInt(this, "key_set_wallpaper", index);
		LockScreenPrefs.openActivity(this, WallpaperSetings.class, true);
	}
}
