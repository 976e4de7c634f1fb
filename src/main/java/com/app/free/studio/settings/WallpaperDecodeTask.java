/*
 * Loads one full-size wallpaper off the UI thread and hands it to the IosWallpaper. The single
 * parameter indexes IosWallpaper.wallpapers; doInBackground decodes that raw resource, and
 * onPostExecute runs on the UI thread and puts the bitmap into wallpaperCache and the switcher
 * unless the task was cancelled. cancelDecode marks both the decode options and the task as
 * cancelled.
 */
package com.app.free.studio.settings;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

/**
 * Used to decode wallpaper asynchronously
 */
final class WallpaperDecodeTask extends AsyncTask<Integer, Void, Bitmap> {
    private IosWallpaper wallpaper;

    private BitmapFactory.Options options = new BitmapFactory.Options();

    WallpaperDecodeTask(IosWallpaper wallpaper) {
        this.wallpaper = wallpaper;
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    }

    private Bitmap decodeWallpaper(Integer... pos) {
        if (isCancelled()) return null;
        Bitmap b = null;
        try {
            b = BitmapFactory.decodeStream(wallpaper.getResources().openRawResource(IosWallpaper.wallpapers[pos[0]]));
        }catch (OutOfMemoryError e){
            System.gc();
            Log.i("test","OutOfMemoryError");
        }
        return b;

    }

    final void cancelDecode() {
        options.requestCancelDecode();
        super.cancel(true);
    }

    @Override
    protected Bitmap doInBackground(Integer... params) {
        return decodeWallpaper(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if (result != null) {
            if (!isCancelled() && !options.mCancel) {
                if (wallpaper.currentBitmap != null) {
                    wallpaper.currentBitmap.recycle();
                    wallpaper.currentBitmap = null;
                    System.gc();
                }
                wallpaper.wallpaperCache.setBitmap(result, wallpaper);
                wallpaper.switcher.setImageDrawable(wallpaper.wallpaperCache);
                wallpaper.loadTask = null;
            } else {
                // A bitmap decoded after cancellation is freed at once, since this branch never
                // shows it.
                result.recycle();
            }
        }
    }
}
