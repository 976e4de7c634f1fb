/*
 * Long-running service that owns the lock window and the state its helper receivers, runnables and
 * threads share. onCreate looks up system services, builds the LockWindow, registers a
 * ScreenReceiver for screen on/off and phone-state broadcasts, and resolves the
 * foreground-notification methods by reflection. onStartCommand then shows the lock or switches
 * foreground mode, depending on the intent. The stopped flag, handler and lockRunnable are read
 * and written by ScreenReceiver, ScreenOffRunnable and the watcher threads, which post work back
 * to handler so the window is shown on the thread that created the service.
 */
package com.app.free.studio.lockscreen;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ViewGroup;

import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.settings.LockScreenSettings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class KeyguardService extends Service {
	TelephonyManager telephonyManager;
	ActivityManager activityManager;
	
	/**
	 * Delay in milliseconds, re-read from prefs on each screen-off broadcast; ScreenReceiver posts
	 * lockRunnable after it only when it is positive.
	 */
	int screenOffDelay;

	/**
	 * A single shared instance, so ScreenReceiver can cancel a pending delayed lock on screen-on
	 * with removeCallbacks.
	 */
	Runnable lockRunnable = new ScreenOffRunnable(this);

	private MediaPlayer mediaPlayer;
	/**
	 * While set, the next phone-state broadcast that reports an idle call shows the lock and
	 * clears this flag.
	 */
	boolean waitingForCall;
	private ScreenReceiver screenReceiver;

	/**
	 * Parameter signatures for getMethod: startForeground takes an int id and a Notification, and
	 * the other two take a boolean.
	 */
	private static final Class[] setForegroundArgTypes = new Class[] { Boolean.TYPE };
	private static final Class[] startForegroundArgTypes = new Class[] {
			int.class, Notification.class };
	private static final Class[] stopForegroundArgTypes = new Class[] { Boolean.TYPE };

	private NotificationManager notificationManager;
	private Method setForegroundMethod;
	private Method startForegroundMethod;
	private Method stopForegroundMethod;
	/**
	 * The three argument arrays are reused on every call; each caller overwrites the slots before
	 * invoking.
	 */
	private Object[] foregroundArgs = new Object[1];
	private Object[] startForegroundArgs = new Object[2];
	private Object[] stopForegroundArgs = new Object[1];

	Handler handler = new Handler();

	/**
	 * Loop condition for WatcherThread and ForegroundWatcherThread, which poll only while it is
	 * false. ScreenOffRunnable and the watchers set it; startWatcher and ScreenReceiver clear it
	 * before starting a thread.
	 */
	boolean stopped;
	/**
	 * Package names that keep WatcherThread from locking while one of them is in the foreground.
	 */
	ArrayList watchedPackages = new ArrayList();
	/**
	 * Set only below Ice Cream Sandwich. ScreenOffRunnable treats null as leave to lock without
	 * checking isScreenOn.
	 */
	PowerManager powerManager;
	/**
	 * Partial wake lock that ScreenReceiver creates and acquires on screen-on and
	 * ScreenOffRunnable releases.
	 */
	PowerManager.WakeLock wakeLock;
	private AppWidgetHost appWidgetHost = null;
	/**
	 * Id of the widget currently cached in widgetView; 0 means no widget.
	 */
	private int widgetId;
	private AppWidgetHostView widgetView = null;
	LockWindow lockWindow;
	/**
	 * True above KITKAT_WATCH. In that case WatcherThread reads foreground processes instead of
	 * running tasks, and the pause actions are not registered.
	 */
	boolean isModernSdk;

	/** Binder for service */
	public IBinder onBind(Intent intent) {
		// Each bind returns a new LocalBinder that wraps this same instance.
		return new LocalBinder(this);
	}

	/**
	 * Intents carrying extra_lock or extra_preview try to show the lock. A preview shows it even
	 * while the lock is disabled, and only extra_lock can also start foreground mode. The two
	 * custom actions switch foreground mode on or off, and any other non-null intent turns it on
	 * when the notification setting is enabled. A null intent, as delivered on a sticky restart,
	 * does nothing here.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			if (intent.hasExtra("extra_lock") || intent.hasExtra("extra_preview")) {
				lockIfIdle(intent.hasExtra("extra_preview"));
				if (intent.hasExtra("extra_lock") && LockScreenPrefs.isNotificationEnabled(this)) {
					startForegroundNotification();
				}
			} else if ("com.app.free.studio.FOREGROUND".equals(intent.getAction())) {
				startForegroundNotification();
			} else  if ("com.app.free.studio.BACKGROUND".equals(intent.getAction())) {
				stopForegroundNotification(R.string.app_name);
			} else if (LockScreenPrefs.isNotificationEnabled(this)) {
				startForegroundNotification();
			}
		}

		// We want this service to continue running until it is explicitly
		// stopped, so return sticky.
		return START_STICKY;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onCreate() {
		super.onCreate();
		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		keyguardManager.newKeyguardLock("LockScreen");
		lockWindow = new LockWindow(this);

		// PowerManager is fetched only on older platforms; ScreenOffRunnable relies on it being
		// null elsewhere.
		if (Integer.valueOf(android.os.Build.VERSION.SDK) < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		}

		isModernSdk = Integer.valueOf(android.os.Build.VERSION.SDK) > android.os.Build.VERSION_CODES.KITKAT_WATCH;
		
		screenReceiver = new ScreenReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		// Below API 21, each comma-separated entry of LockScreenPrefs.pauseActions is registered
		// as an extra action. For any such broadcast while the window is shown, ScreenReceiver
		// hides it and starts a ForegroundWatcherThread.
		if(!isModernSdk){
			try {
				String[] packages = LockScreenPrefs.pauseActions.split(",");
				for (String pkg : packages) {
					filter.addAction(pkg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		registerReceiver(screenReceiver, filter);
		// Restores the widget id saved under key_widget_id, with 0 meaning none.
		widgetId = LockScreenPrefs.getInt(this, "key_widget_id", 0);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// If either startForeground or stopForeground is missing, both are set to null, and both
		// notification wrappers fall back to setForeground.
		try {
			startForegroundMethod = getClass().getMethod("startForeground",
					startForegroundArgTypes);
			stopForegroundMethod = getClass().getMethod("stopForeground",
					stopForegroundArgTypes);
		} catch (NoSuchMethodException e) {
			// Running on an older platform.
			startForegroundMethod = stopForegroundMethod = null;
			try {
				setForegroundMethod = getClass().getMethod("setForeground",
						setForegroundArgTypes);
			} catch (NoSuchMethodException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Tears down foreground mode, the receiver, the media player and widget listening, then
	 * restarts the service if the lock is still enabled. The first exception is printed and skips
	 * the remaining steps, including the restart.
	 */
	public void onDestroy() {
		super.onDestroy();
		try {
			stopForegroundNotification(R.string.app_name);
			unregisterReceiver(screenReceiver);
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			if (appWidgetHost != null) {
				appWidgetHost.stopListening();
			}
			
			if(LockScreenPrefs.isLockEnabled(this)){
				Intent startservice = new Intent();
				startservice.setClass(this, KeyguardService.class);
				startService(startservice);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Invokes the method on this service. Invocation and access failures are logged and swallowed,
	 * so callers never see them.
	 */
	private void invokeReflective(Method method, Object[] args) {
		try {
			method.invoke(this, args);
		} catch (InvocationTargetException e) {
			Log.w("ApiDemos", "Unable to invoke method", e);
		} catch (IllegalAccessException e) {
			Log.w("ApiDemos", "Unable to invoke method", e);
		}
	}

	/**
	 * This is a wrapper around the new startForeground method, using the older
	 * APIs if it is not available.
	 */
	private void startForegroundNotification() {
		// R.string.app_name doubles as the notification id on both paths, which lets
		// stopForegroundNotification remove the same notification.
		Notification notification = LockScreenPrefs.createNotification(this);

		if (startForegroundMethod != null) {
			startForegroundArgs[0] = R.string.app_name;
			startForegroundArgs[1] = notification;
			invokeReflective(startForegroundMethod, startForegroundArgs);
		} else {
			// Fall back on the old API.
			foregroundArgs[0] = Boolean.TRUE;
			invokeReflective(setForegroundMethod, foregroundArgs);
			notificationManager.notify(R.string.app_name, notification);
		}
	}

	/**
	 * This is a wrapper around the new stopForeground method, using the older
	 * APIs if it is not available.
	 */
	private void stopForegroundNotification(int id) {
		// stopForeground(true) removes the notification itself, while the fallback cancels it
		// explicitly before clearing the foreground flag.
		if (stopForegroundMethod != null) {
			stopForegroundArgs[0] = Boolean.TRUE;
			invokeReflective(stopForegroundMethod, stopForegroundArgs);
		} else {
			notificationManager.cancel(R.string.app_name);
			// Fall back on the old API.
			foregroundArgs[0] = Boolean.FALSE;
			invokeReflective(setForegroundMethod, foregroundArgs);
		}
	}

	/**
	 * sound is 1-based. Values up to ringResIds.length pick the bundled resource at sound - 1, and
	 * larger values play the URI saved under key_ring_uri, or the default notification tone if
	 * none is saved. With three bundled sounds, sound 2 uses ringResIds[1] and sound 4 uses the
	 * URI. Any earlier player is released first.
	 */
	public final void prepareSound(int sound) {
		if(mediaPlayer!=null){
			mediaPlayer.release();
		}
		if(sound > LockScreenSettings.ringResIds.length){
			mediaPlayer = MediaPlayer.create(this, Uri.parse(LockScreenPrefs.getString(this, "key_ring_uri", RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString())));
		} else {
			mediaPlayer = MediaPlayer.create(this,
					LockScreenSettings.ringResIds[sound - 1]);
		}
	}

	/**
	 * Failures, including a null player when prepareSound has not run, are printed rather than
	 * thrown.
	 */
	public final void playSound() {
		try {
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void setWaitingForCall(boolean waiting) {
		waitingForCall = waiting;
	}

	public final void showLock() {
		lockWindow.show(this);
	}

	/**
	 * Shows the lock only while the call state is idle, and only if locking is enabled or this is
	 * a preview.
	 */
	void lockIfIdle(boolean preview) {
		if ((telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE)
				&& (LockScreenPrefs.isLockEnabled(this) || preview)) {
			lockWindow.show(this);
		}
	}

	/**
	 * Lazily creates the host and starts it listening. getWidgetView builds the same host with the
	 * same id when it is still null, and onDestroy stops listening.
	 */
	public final AppWidgetHost getAppWidgetHost() {
		if (appWidgetHost == null) {
			appWidgetHost = new AppWidgetHost(getApplicationContext(), 2048);
			appWidgetHost.startListening();
		}
		return appWidgetHost;
	}

	public final LockWindow getLockWindow() {
		return lockWindow;
	}

	/**
	 * Returns the cached view when the id matches. Otherwise it builds a new full-size view and
	 * records its id. Returns null for id 0, for an id AppWidgetManager has no info for, or when
	 * creation throws.
	 */
	public final AppWidgetHostView getWidgetView(int widgetId) {
		if (widgetId != 0) {
			try {
				if (appWidgetHost == null) {
					appWidgetHost = new AppWidgetHost(this
							.getApplicationContext(), 2048);
					appWidgetHost.startListening();
				}
				if (widgetView == null
						|| this.widgetId != widgetId) {
					AppWidgetProviderInfo appWidgetInfo = AppWidgetManager
							.getInstance(this).getAppWidgetInfo(widgetId);
					if (appWidgetInfo != null) {
						widgetView = appWidgetHost.createView(this, widgetId,
								appWidgetInfo);
						ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT);
						widgetView.setLayoutParams(params);
						this.widgetId = widgetId;
					} else {
						return null;
					}
				}
				return widgetView;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Drops the cache, so the next getWidgetView call builds the view again.
	 */
	public final void clearWidget() {
		widgetView = null;
		widgetId = 0;
	}

	public final void addWatchedPackage(String pkg) {
		watchedPackages.add(pkg);
	}

	public final void clearWatchedPackages() {
		watchedPackages.clear();
	}

	/**
	 * stopped is cleared before the thread starts, because WatcherThread polls only while it is
	 * false.
	 */
	public final void startWatcher() {
		stopped = false;
		new WatcherThread(this).start();
	}

	/**
	 * Gathers every package of each process marked IMPORTANCE_FOREGROUND. The set merges packages
	 * shared by several processes, and the result is an empty array when no process is foreground.
	 */
	final String[] getForegroundPackages() {
		Set<String> foregroundPackages = new HashSet<String>();
		List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager
				.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
			if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				String[] pkgList = processInfo.pkgList;
				foregroundPackages.addAll(Arrays.asList(pkgList));
			}
		}
		return foregroundPackages.toArray(new String[foregroundPackages.size()]);
	}

}
