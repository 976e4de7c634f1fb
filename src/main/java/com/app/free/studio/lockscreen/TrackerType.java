/*
 * Keys for LockApplication's tracker cache; only APP_TRACKER is requested there.
 */
package com.app.free.studio.lockscreen;

public enum TrackerType {
  APP_TRACKER,
  GLOBAL_TRACKER,
  ECOMMERCE_TRACKER,
}
