/*
 * The static current points at the newest adapter, so refresh can be called without a reference to
 * it. The constructor starts the icon loader at once. The expected order is: construct, attachTo
 * so flings pause loading, refresh to queue the missing icons, and release to stop the loader.
 */
package com.app.free.studio.navigation;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.List;

import app.ui.list.model.SettingsItem;

/**
 * The notification center's list: one row per app with its icon, name and the switch of its
 * package. Icons load on a background thread, which pauses while the list flings.
 */
public final class NotificationAdapter extends SettingsAdapter implements AbsListView.OnScrollListener, Runnable {
	private static NotificationAdapter current;
	private final IconLoader loader = new IconLoader(this);

	public NotificationAdapter(List<SettingsItem> items, Context context) {
		super(items, context);
		current = this;
		loader.start();
	}

	public void attachTo(ListView list) {
		list.setOnScrollListener(this);
	}

	/**
	 * Queues the rows of the shown adapter that have no icon yet.
	 */
	public static void refresh() {
		if (current != null) {
			for (int i = 0; i < current.getCount(); i++) {
				SettingsItem item = (SettingsItem) current.getItem(i);
				if (item.icon == null) {
					// Calling refresh again before the icons arrive queues the same rows again.
					current.loader.submit(item);
				}
			}
		}
	}

	public void release() {
		loader.shutdown();
		// Clears current only when no newer adapter has replaced it.
		if (current == this) {
			current = null;
		}
	}

	/** Shows the icons loaded so far; posted to the main thread by the loader. */
	public void run() {
		notifyDataSetChanged();
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loading pauses only during a fling; a touch scroll or the idle state resumes it.
		loader.setPaused(scrollState == SCROLL_STATE_FLING);
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
