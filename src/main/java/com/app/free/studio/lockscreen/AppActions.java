/*
 * Builds store, share and launch intents around one package name. That name starts as a built-in
 * value and becomes the running package once initialize is called. Every intent goes through
 * start, which catches and prints any failure, such as no activity being able to handle it.
 */
package com.app.free.studio.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.app.free.studio.firefly.locker.R;

/**
 * Share, rate and more-apps actions: plain intents to the store and the share sheet. A device with
 * no activity for one of them logs it and stays where it is.
 */
public final class AppActions {
	private static final String STORE_PAGE = "market://details?id=";
	private static String packageName = "com.app.free.studio.firefly.locker";

	private AppActions() {
	}

	/** Takes the package name that the store links point at. */
	public static void initialize(Activity activity) {
		packageName = activity.getPackageName();
	}

	public static void shareApp(Activity activity) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
		send.putExtra(Intent.EXTRA_TEXT, STORE_PAGE + packageName);
		start(activity, Intent.createChooser(send, activity.getString(R.string.share_to)));
	}

	public static void rateApp(Activity activity) {
		start(activity, storePage(packageName));
	}

	/**
	 * Opens the app when it is installed, else its store page.
	 */
	public static void launch(Activity activity, String appPackage) {
		Intent open = activity.getPackageManager().getLaunchIntentForPackage(appPackage);
		// getLaunchIntentForPackage returns null when the package is not installed or has no
		// launcher entry, hence the store fallback.
		start(activity, open != null ? open : storePage(appPackage));
	}

	private static Intent storePage(String appPackage) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + appPackage));
	}

	/** The store's list of this maker's apps. */
	public static void showMore(Context context) {
		Intent more = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=com.app.free.studio"));
		// NEW_TASK lets this start from a context that is not an activity.
		more.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		start(context, more);
	}

	private static void start(Context context, Intent intent) {
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
