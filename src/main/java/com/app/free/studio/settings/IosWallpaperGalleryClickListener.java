/*
 * Click listener for the IosWallpaper screen that applies the wallpaper at the gallery's selected
 * position, read at click time rather than when the listener was built.
 */
package com.app.free.studio.settings;

import android.view.View;
import android.widget.Gallery;

final class IosWallpaperGalleryClickListener implements View.OnClickListener {
    private final Gallery gallery;
    private IosWallpaper wallpaper;

    IosWallpaperGalleryClickListener(IosWallpaper wallpaper, Gallery gallery) {
        this.wallpaper = wallpaper;
        this.gallery = gallery;
    }

    @Override
    public final void onClick(View v) {
        wallpaper.applyWallpaper(gallery.getSelectedItemPosition());
    }
}
