/*
 * Drives the lock screen's life. onFinishInflate reads the stored settings into the inflated views
 * once, onAttachedToWindow starts everything tied to being shown, and onDetachedFromWindow undoes
 * each of those steps. Notifications arrive through onResult, from the listener service on API 18
 * and up or else from the accessibility service, and every shown one is kept so it can be handed
 * back when the view leaves. Unlocking either runs complete directly or, when a PIN or pattern is
 * set, first shows the pager's secure page. The static helpers take the view as a parameter and
 * work on its package-visible fields.
 */
package com.app.free.studio.view;

import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.free.studio.container.UnlockPager;
import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.libs.FontManager;
import com.app.free.studio.libs.ViewAnimator;
import com.app.free.studio.lockscreen.DevicePolicy;
import com.app.free.studio.lockscreen.KeyguardService;
import com.app.free.studio.lockscreen.LockScreenPrefs;
import com.app.free.studio.lockscreen.LockWindow;
import com.app.free.studio.notifycation.NotificationItem;
import com.app.free.studio.notifycation.NotificationListenerServiceImp;
import com.app.free.studio.notifycation.NotificationService;
import com.app.free.studio.notifycation.ResultListener;
import com.app.free.studio.settings.IosWallpaper;
import com.app.free.studio.ui.SlideAnimationController;
import com.app.free.studio.ui.SlideText;

import java.util.ArrayList;

/**
 * The lock screen. It applies the stored settings to the views of activity_main, binds
 * KeyguardService while shown, lists the notifications that the notification services report, and
 * unlocks through complete(): vibration, sound and the chosen unlock animation, whose end hides
 * the LockWindow.
 */
public class LockManagerView extends FrameLayout implements View.OnClickListener, ResultListener {
	/** Delay in milliseconds for each row of R.array.screen_time_out; row 0 leaves the screen be. */
	private static final int[] SCREEN_TIME_OUTS = { 0, 10000, 30000, 60000 };

	Context context;
	/**
	 * Null until assigned. complete and onCallRinging check for null, but applyLockSetting
	 * requires it to be set.
	 */
	KeyguardService lockService;
	/** Set when an unlock sound is chosen, so the bound service prepares it. */
	boolean notifyService;
	PowerManager powerManager;
	/**
	 * Used only to check that DevicePolicy is an active admin before a time-out is scheduled.
	 */
	DevicePolicyManager devicePolicyManager;
	UnlockPager unlockView;
	private LockWindow lockWindow;
	private String password;
	private LiveView liveView;
	private SlideText lockText;
	private final SlideAnimationController slideController = new SlideAnimationController();
	private ViewGroup widgetContainer;
	private LinearLayout notificationList;
	/**
	 * Every notification passed to onResult while shown; it is handed to the accessibility service
	 * on detach.
	 */
	private final ArrayList<NotificationItem> notifications = new ArrayList<NotificationItem>();
	private final ViewAnimator animator = new ViewAnimator();
	private final ServiceConnection serviceConnection = new LockServiceConnection(this);
	private final Runnable timeoutTask = new LockTimeoutTask(this);
	private final PhoneStateListener callListener = new CallStateListener(this);
	/** The tapped notification's intent, sent once the lock is gone. */
	private PendingIntent pendingIntent;

	public LockManagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs once at inflation, so a settings change shows only in a newly inflated lock.
		applyWallpaper((ImageView) findViewById(R.id.wallpaper));
		liveView = (LiveView) findViewById(R.id.live_view);
		unlockView = (UnlockPager) findViewById(R.id.unlock_pager);
		// The pager calls complete when a slide finishes with no PIN or pattern set.
		unlockView.setLockManagerView(this);
		((PasswordView) findViewById(R.id.password_view)).setLockManagerView(this);

		lockText = (SlideText) findViewById(R.id.lock_text);
		lockText.setText(LockScreenPrefs.getString(context, "key_lock_text",
				context.getString(LockScreenPrefs.getDefaultLockTextRes(context))));
		lockText.setTextColor(LockScreenPrefs.getInt(context, "key_unlock_text_color", Color.GRAY));
		// A scale of 1 keeps the layout's text size while no scale is stored.
		LockScreenPrefs.applyTextSize(context, lockText, "key_unlock_text_size", 1);
		FontManager.applyFont(context, "key_lock_text_font", lockText, false);
		lockText.setVisibility(LockScreenPrefs.getBoolean(context, "key_unlock_text_display", true) ? VISIBLE : INVISIBLE);
		lockText.updateGradient();

		View camera = findViewById(R.id.camera);
		camera.setVisibility(LockScreenPrefs.getBoolean(context, "key_enable_camera", true) ? VISIBLE : GONE);
		camera.setOnClickListener(this);
		findViewById(R.id.main_page).setOnClickListener(this);
		widgetContainer = (ViewGroup) findViewById(R.id.widget_container);
		notificationList = (LinearLayout) findViewById(R.id.notification_list);

		if (LockScreenPrefs.getBoolean(context, "key_full_screen", false)) {
			setSystemUiVisibility(SYSTEM_UI_FLAG_FULLSCREEN);
		}
		// Decided once here, so an unlock sound chosen later takes effect only in a new view.
		notifyService = LockScreenPrefs.getUnlockSound(context) > 0;
	}

	/**
	 * The cropped gallery image first, then the gallery image, then the chosen built-in one.
	 */
	private void applyWallpaper(ImageView view) {
		String path = LockScreenPrefs.getString(context, "key_gallery_wallpaper_crop", "");
		if ("".equals(path)) {
			path = LockScreenPrefs.getString(context, "key_gallery_wallpaper", "");
		}
		// decodeFile returns null for a missing or unreadable file, which falls back to the
		// built-in wallpaper.
		Bitmap bitmap = "".equals(path) ? null : BitmapFactory.decodeFile(path);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			int index = LockScreenPrefs.getInt(context, "key_set_wallpaper", 0);
			// An index past the end of the table, such as 9 in a table of 5, falls back to
			// wallpaper 0.
			view.setImageResource(IosWallpaper.wallpapers[index < IosWallpaper.wallpapers.length ? index : 0]);
		}
	}

	public final void setLockWindow(LockWindow lockWindow) {
		this.lockWindow = lockWindow;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// BIND_AUTO_CREATE creates KeyguardService if it is not running; detach undoes the
		// binding.
		context.bindService(new Intent(context, KeyguardService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		liveView.setPlaying(true);
		slideController.start(lockText);
		((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(callListener,
				PhoneStateListener.LISTEN_CALL_STATE);
		int timeOut = LockScreenPrefs.getScreenTimeOut(context);
		// Example: a stored 2 schedules timeoutTask after 30000 ms, but only while DevicePolicy is
		// an active admin. A stored 0, or an index outside the table, schedules nothing.
		if (timeOut > 0 && timeOut < SCREEN_TIME_OUTS.length
				&& devicePolicyManager.isAdminActive(new ComponentName(context, DevicePolicy.class))) {
			postDelayed(timeoutTask, SCREEN_TIME_OUTS[timeOut]);
		}

		ArrayList items = null;
		NotificationListenerServiceImp listenerService = NotificationListenerServiceImp.getInstance();
		NotificationService accessibilityService = NotificationService.getInstance();
		// The listener service is used when the platform supports it and an instance exists; the
		// accessibility service is the fallback.
		if (LockScreenPrefs.isNotificationListenerSupported() && listenerService != null) {
			listenerService.setListener(this);
			items = listenerService.refreshNotifications();
		} else if (accessibilityService != null) {
			accessibilityService.setListener(this);
			// Copied so that the loop below walks a snapshot rather than the service's own list.
			items = new ArrayList(accessibilityService.getNotifications());
		}
		if (items != null) {
			for (Object item : items) {
				// onResult puts each one at the top, so items A, B, C end up listed C, B, A.
				onResult((NotificationItem) item);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops a pending time-out so it cannot fire on a detached lock.
		removeCallbacks(timeoutTask);
		slideController.reset();
		((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(callListener,
				PhoneStateListener.LISTEN_NONE);
		if (NotificationListenerServiceImp.getInstance() != null) {
			NotificationListenerServiceImp.getInstance().setListener(null);
		}
		// The accessibility service keeps what was listed, so the next lock shows it again.
		NotificationService accessibilityService = NotificationService.getInstance();
		if (accessibilityService != null) {
			accessibilityService.setListener(null);
			accessibilityService.clearNotifications();
			accessibilityService.addNotifications(notifications);
		}
		// unbindService throws IllegalArgumentException for a connection that is not bound, and
		// the catch absorbs it.
		try {
			context.unbindService(serviceConnection);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds a notification at the top of the list, in the notification colour.
	 */
	public final void onResult(NotificationItem item) {
		notifications.add(item);
		View row = LayoutInflater.from(context).inflate(R.layout.notification_item, notificationList, false);
		// Read for each notification, so a colour change applies to rows added after it.
		int color = LockScreenPrefs.getInt(context, "key_notification_color", Color.WHITE);
		((ImageView) row.findViewById(R.id.icon)).setImageDrawable(item.icon);
		bindText((TextView) row.findViewById(R.id.title), item.title, color);
		bindText((TextView) row.findViewById(R.id.message), item.text, color);
		bindText((TextView) row.findViewById(R.id.time), item.time, color);
		// The tag is how onClick tells a notification row apart from the camera and the main page.
		row.setTag(item);
		row.setOnClickListener(this);
		notificationList.addView(row, 0);
	}

	private static void bindText(TextView view, CharSequence text, int color) {
		view.setText(text);
		view.setTextColor(color);
	}

	/**
	 * Unlocks: vibrates and plays the sound as set, then runs the chosen unlock animation, whose
	 * end hides the lock window.
	 */
	public final void complete() {
		// The key is read as spelled. Vibration is on unless switched off, and lasts 50 ms.
		if (LockScreenPrefs.getBoolean(context, "enable_vibtate", true)) {
			((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
		}
		// The sound needs both a chosen sound and a bound service; with no bound service it is
		// skipped without notice.
		if (notifyService && lockService != null) {
			lockService.playSound();
		}
		// Each call sets a new listener before the animation starts, so the animation's end is
		// reported.
		animator.setListener(new LockManagerCallback(this));
		// Styles 1 and 2 pick their own animations; any other stored value, 0 included, uses
		// fadeOut.
		switch (LockScreenPrefs.getUnlockAnimationStyle(context)) {
		case 1:
			animator.scaleFadeOut(this, 0, 500);
			break;
		case 2:
			animator.spinShrink(this);
			break;
		default:
			animator.fadeOut(this, 0, 500);
			break;
		}
	}

	/** Back to the main page. */
	public final void reset() {
		unlockView.reset();
	}

	/**
	 * Shows the chosen widget, or none for id 0 or a widget the host cannot make.
	 */
	static void applyLockSetting(LockManagerView view, int widgetId) {
		// Cleared first so that at most one widget is shown; id 0 or a widget the host cannot make
		// leaves the container hidden.
		view.widgetContainer.removeAllViews();
		AppWidgetHostView widget = view.lockService.getWidgetView(widgetId);
		if (widget != null) {
			// A view that already has a parent cannot be added again, so it is detached first.
			if (widget.getParent() != null) {
				((ViewGroup) widget.getParent()).removeView(widget);
			}
			view.widgetContainer.addView(widget);
		}
		view.widgetContainer.setVisibility(widget != null ? VISIBLE : GONE);
	}

	/**
	 * Runs once the lock is gone: hides the window, sends a tapped notification's intent and
	 * starts intent, if any.
	 */
	static void handleAnimationDone(LockManagerView view, Intent intent) {
		if (view.lockWindow != null) {
			view.lockWindow.hide();
		}
		try {
			if (view.pendingIntent != null) {
				view.pendingIntent.send();
			}
			if (intent != null) {
				// NEW_TASK lets the activity start from this view's context, which need not be an
				// activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				view.context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cleared even when sending failed, so a tapped notification fires at most once.
		view.pendingIntent = null;
	}

	/** A ringing call hides the lock; the service shows it again when the call ends. */
	final void onCallRinging() {
		// Only a shown lock is hidden; with no bound service the waiting state is not recorded.
		if (lockWindow != null && lockWindow.isShown()) {
			if (lockService != null) {
				lockService.setWaitingForCall(true);
			}
			lockWindow.hide();
		}
	}

	public void onClick(View v) {
		if (v.getId() == R.id.camera) {
			openCamera();
		} else if (v.getId() == R.id.main_page) {
			// A tap on the blank page hides the widget when that is set.
			if (LockScreenPrefs.getBoolean(context, "key_hide_widget_click", true)) {
				widgetContainer.setVisibility(GONE);
			}
		} else if (v.getTag() instanceof NotificationItem) {
			pendingIntent = ((NotificationItem) v.getTag()).contentIntent;
			// With no PIN or pattern the tap unlocks at once; otherwise the intent waits in
			// pendingIntent while the secure page is shown.
			if (LockScreenPrefs.getSecurityType(context) == 0) {
				complete();
			} else {
				unlockView.showScreen(0);
			}
		}
	}

	/**
	 * Opens the camera over the lock, and has the lock come back once the camera leaves the
	 * foreground: through the accessibility service where it runs, else the keyguard's watcher.
	 */
	private void openCamera() {
		Intent camera = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
		ResolveInfo info = context.getPackageManager().resolveActivity(camera, 0);
		// With no camera app nothing is watched, and the failed start of the intent is caught
		// inside handleAnimationDone.
		if (info != null) {
			String cameraPackage = info.activityInfo.packageName;
			NotificationService accessibilityService = NotificationService.getInstance();
			if (accessibilityService != null) {
				// The watched set is cleared first, so only the camera's package is watched.
				accessibilityService.clearWatchedPackages();
				accessibilityService.addWatchedPackage(cameraPackage);
				accessibilityService.bindKeyguard(true);
				accessibilityService.setEventTypes(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED
						| AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
			} else if (lockService != null) {
				lockService.clearWatchedPackages();
				lockService.addWatchedPackage(cameraPackage);
				lockService.startWatcher();
			}
		}
		// No unlock animation runs here: the window hides at once and the camera starts, along
		// with any pending notification intent.
		handleAnimationDone(this, camera);
	}
}
