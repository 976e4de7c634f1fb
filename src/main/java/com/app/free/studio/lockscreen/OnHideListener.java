/*
 * Callback that LockWindow.hide invokes once and then discards.
 */
package com.app.free.studio.lockscreen;

public interface OnHideListener {
  void onHide();
}
