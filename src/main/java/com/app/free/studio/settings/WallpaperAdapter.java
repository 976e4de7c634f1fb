/*
 * Supplies wallpaper thumbnails to a list or spinner, one for each entry of the IosWallpaper's
 * smallWallpapers resource-id array. Items and ids are just the position, so a selection maps back
 * to the arrays by index. Rows are inflated from wallpaper_item only when no convertView is
 * offered, and are refilled for their position either way.
 */
package com.app.free.studio.settings;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

import com.app.free.studio.firefly.locker.R;

/**
 * An adapter for wallpaper thumbnails in wallpaper chooser
 */
final class WallpaperAdapter extends BaseAdapter implements ListAdapter, SpinnerAdapter {
    private IosWallpaper wallpaper;
    private LayoutInflater inflater;

    WallpaperAdapter(IosWallpaper wallpaper, Activity activity) {
        this.wallpaper = wallpaper;
        inflater = activity.getLayoutInflater();
    }

    /**
     * The array length alone sets the item count, and an empty array shows no thumbnails.
     */
    public final int getCount() {
        return this.wallpaper.smallWallpapers.length;
    }

    public final Object getItem(int position) {
        return position;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wallpaper_item, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.wallpaper_image);

        int thumbnailId = this.wallpaper.smallWallpapers[position];
        image.setImageResource(thumbnailId);
        Drawable thumbnail = image.getDrawable();
        // A null drawable means the resource could not be loaded; the row is still returned with
        // no image, and the id is logged.
        if(thumbnail!=null){
            thumbnail.setDither(true);
        } else {
            Log.e("wallpaper", "Error decoding thumbnail resId="+thumbnailId+" for wallpaper #"+position);
        }
        return convertView;
    }
}
