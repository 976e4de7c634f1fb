/*
 * Manages a full-screen system overlay holding the lock layout, plus an optional fully transparent
 * overlay added before it. The constructor prepares both sets of layout params. show inflates the
 * views when none exist and adds them to the WindowManager, and hide removes them and drops the
 * views, so the next show inflates fresh ones. hideTransparent removes only the transparent layer.
 * Every public method synchronizes on the instance, and the shown flag keeps show from adding the
 * container twice.
 */
package com.app.free.studio.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.libs.Native;
import com.app.free.studio.settings.TextSettings;
import com.app.free.studio.view.LockManagerView;

import java.io.File;

public final class LockWindow {

  /**
   * True between show and hide; show adds views only while it is false.
   */
  private boolean shown;

  private WindowManager windowManager;

  /**
   * layoutParams is used for the lock container, and transparentParams for the invisible layer.
   */
  private WindowManager.LayoutParams layoutParams, transparentParams;

  private View lockView, transparentView;

  private FrameLayout container;

  /**
   * Set in the constructor to true when the native library file is absent from the app's lib
   * directory. When true, show takes the translucent path and adds the transparent layer.
   */
  private boolean useTransparent;

  /**
   * One-shot callback: hide calls it once and then clears it.
   */
  private OnHideListener hideListener;

  public LockWindow(Context context) {
    useTransparent = !new File("/data/data/" + context.getPackageName() + "/lib/libstudio.so").exists();

    shown = false;
    windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    layoutParams = new WindowManager.LayoutParams();

    layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

    // transparent params
    transparentParams = new WindowManager.LayoutParams();
    transparentParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    transparentParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    transparentParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    // The system-error window type places the overlay above ordinary application windows.
    transparentParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
    transparentParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
    // An alpha of 0 makes this layer invisible while it still covers the full screen.
    transparentParams.alpha = 0.0F;

    layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;

    // The format chosen here is computed again by show when it inflates the views.
    if (useTransparent || Native.getLegalSign().equals(LockScreenPrefs.getSignature(context))) {
      layoutParams.format = PixelFormat.TRANSLUCENT;
    }

    layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        | WindowManager.LayoutParams.FLAG_FULLSCREEN
        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
  }

  public void show(Context context) {
    synchronized (this) {
      if (!shown) {
        // Below Ice Cream Sandwich, the TextSettings activity is also started as a new task
        // excluded from recents, alongside the overlay.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
          Intent intent = new Intent(context, TextSettings.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
              | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
          context.startActivity(intent);
        }

        // Inflation happens on the first show and after each hide, since hide nulls these views.
        // The LockManagerView inside the layout receives this LockWindow.
        if (lockView == null) {
          container = new FrameLayout(context);
          lockView = View.inflate(context, R.layout.activity_main, null);

          // Either condition selects a translucent window with the transparent layer. Otherwise
          // the lock window is opaque and no transparent layer is created.
          if (useTransparent || Native.getLegalSign().equals(LockScreenPrefs.getSignature(context))) {
            transparentView = View.inflate(context, R.layout.transparent, null);
            layoutParams.format = PixelFormat.TRANSLUCENT;
          } else {
            layoutParams.format = PixelFormat.OPAQUE;
          }

          LockManagerView lockManagerView = ((LockManagerView) lockView.findViewById(R.id.lockview));
          lockManagerView.setLockWindow(this);

          container.addView(lockView);
        }

        // transparentView is null on the opaque path or after hideTransparent has removed it.
        if (transparentView != null)
          windowManager.addView(transparentView, transparentParams);

        windowManager.addView(container, layoutParams);
      }

      // Set even when the window was already shown, so repeated calls change nothing.
      shown = true;
    }
  }

  /**
   * Removes both overlays and nulls the views, then clears shown and fires the listener once. The
   * listener runs even when the window was not shown, and any exception it throws is printed.
   */
  public void hide() {
    synchronized (this) {
      if (windowManager != null && shown) {
        if (transparentView != null)
          windowManager.removeView(transparentView);
        windowManager.removeView(container);
        lockView = null;
        container = null;
        transparentView = null;
      }

      shown = false;

      try {
        if (hideListener != null) {
          hideListener.onHide();
          hideListener = null;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Leaves the lock container in place; a later hide skips the transparent layer because the field
   * is now null.
   */
  public void hideTransparent() {
    synchronized (this) {
      if (windowManager != null && shown && transparentView != null) {
        windowManager.removeView(transparentView);
        transparentView = null;
      }
    }
  }

  public boolean isShown() {
    synchronized (this) {
      return shown;
    }
  }

  /**
   * Null before the first show and after each hide.
   */
  public View getLockView() {
    synchronized (this) {
      return lockView;
    }
  }

  public void setOnHideListener(OnHideListener listener) {
    synchronized (this) {
      this.hideListener = listener;
    }
  }
}
