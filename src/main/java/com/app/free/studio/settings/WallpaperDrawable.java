/*
 * Draws one wallpaper bitmap stretched to fill the screen. setBitmap keeps the bitmap and uses its
 * whole area as the source rectangle, with the screen size as the destination; draw scales the
 * source onto the destination. Nothing is drawn until a non-null bitmap is set.
 */
package com.app.free.studio.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.app.free.studio.lockscreen.LockScreenPrefs;

/**
 * Drawable to display fullscreen wallpapers
 */
final class WallpaperDrawable extends Drawable {
    private int width;
    private int height;
    private Bitmap bitmap;
    private Rect srcRect;
    private Rect dstRect;
    private final Paint paint = new Paint();

    final void setBitmap(Bitmap b, Context context) {
        bitmap = b;

        if (bitmap != null) {
            // Screen size is read only for the first non-null bitmap, and later bitmaps reuse that
            // destination.
            if (width == 0 || height == 0) {
                width = LockScreenPrefs.getScreenWidth(context);
                height = LockScreenPrefs.getScreenHeight(context);
                dstRect = new Rect(0, 0, width, height);
            }
            srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // SRC mode writes the bitmap's pixels as they are instead of blending them over the
            // canvas.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        }
    }

    public final void setAlpha(int alpha) {
    }

    public final void setColorFilter(ColorFilter cf) {
    }

    public final int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    public final void draw(Canvas canvas) {
        if (bitmap != null) canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
    }
}
