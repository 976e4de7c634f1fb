/*
 * Accessibility-service reader that turns notification-state events into NotificationItem objects
 * for a ResultListener. It uses the same probe-and-reflection scheme as the listener service to
 * learn layout text view ids and read RemoteViews texts. It also tracks window-state changes
 * against packages added through addWatchedPackage. Once a watched package's window has been seen
 * and another package's window follows, it calls showLock on the bound KeyguardService and narrows
 * its events back to notifications. onServiceConnected sets the event mask and publishes the
 * static instance; onDestroy clears the lists and the instance and releases the keyguard binding.
 */
package com.app.free.studio.notifycation;

import a.a.a.a.K;
import a.a.a.a.L;
import a.a.a.a.M;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.lockscreen.KeyguardService;
import com.app.free.studio.lockscreen.LockScreenPrefs;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

    public class NotificationService extends AccessibilityService {

        /**
         * Maintained only through getNotifications, addNotifications and clearNotifications.
         * buildNotification never adds to it.
         */
        private ArrayList notifications = new ArrayList();
        /**
         * Set to the current time on each build, and that time is what the item shows.
         */
        private Calendar calendar;
        private ResultListener listener;
        private static NotificationService instance;
        /**
         * Package names matched exactly against window-state events. While this list is empty,
         * window-state events are ignored.
         */
        private ArrayList watchedPackages = new ArrayList();
        /**
         * bindKeyguard only binds while this is null, and it nulls the field before unbinding.
         * onAccessibilityEvent calls showLock on it when a watched window is left.
         */
        KeyguardService keyguardService;
        /**
         * Runs checkRunnable one second after it is posted. It is created with the looper of the
         * thread that constructs the service.
         */
        private Handler handler = new Handler();
        /**
         * Becomes true when a window event comes from a watched package. It is reset once a window
         * from another package follows.
         */
        boolean targetWindowActive;
        /**
         * Prevents posting checkRunnable a second time while one post is queued. It is cleared
         * when that post is cancelled or when handling a window event throws.
         */
        boolean checkPending;
        /**
         * Holds a reference to this service. It is posted from onAccessibilityEvent and removed
         * when a watched window is left.
         */
        private Runnable checkRunnable = new ServiceShutdownTask(this);

        static {
            NotificationService.class.getSimpleName();
        }

        /**
         * Dispatches on the event type. Notification-state events become items, window-state
         * events drive the watched-package logic, and any other type does nothing. Window events
         * only arrive if setEventTypes is called with them, because onServiceConnected requests
         * notification events alone.
         */
        @Override
        public void onAccessibilityEvent(AccessibilityEvent event) {
            int eventType = event.getEventType();

            if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
                if (listener != null) {
                    try {
                        // If the preference check throws, the exception is printed and the event
                        // still goes on to be built.
                        if (!LockScreenPrefs.isNotificationAllowed(this, event.getPackageName()
                                .toString(), false)) {
                            return;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    Notification notification = (Notification) event.getParcelableData();

                    // A null parcel payload, or a listener cleared meanwhile, produces no item.
                    if (notification != null && listener != null) {
                        NotificationItem notificationItem = buildNotification(event, notification);
                        // When no text came from the views, the ticker text is used instead. Items
                        // whose text is still null or empty are never delivered.
                        if (notificationItem != null && notificationItem.text == null) {
                            notificationItem.text = notification.tickerText;
                        }
                        if (notificationItem != null && notificationItem.text != null && !notificationItem.text.equals(
                                "")) {
                            listener.onResult(notificationItem);
                        }
                    }
                }
            }
            else {
                try {
                    if (eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED && watchedPackages.size() != 0) {
                        String packageName = event.getPackageName().toString();
                        boolean isWatchedPackage = false;

                        // Scans the whole list without stopping early, so a duplicate entry just
                        // sets the same flags again.
                        for (Object watchedPackage : watchedPackages) {
                            if (((String) watchedPackage).equals(packageName)) {
                                targetWindowActive = true;
                                isWatchedPackage = true;
                            }
                        }

                        // If no watched window has been seen and no check is queued, checkRunnable
                        // is scheduled one second out. For example, watching "x" and first seeing
                        // a window from "y" posts it once; later "y" events find checkPending set
                        // and post nothing more.
                        if (!targetWindowActive && !checkPending) {
                            checkPending = true;
                            handler.postDelayed(checkRunnable, 1000);
                        }

                        // Handles leaving a watched window. Watching "x", an event from "x" sets
                        // targetWindowActive; a following event from "y" lands here. The queued
                        // check is cancelled, the flags are reset, the lock is shown if bound, and
                        // the mask is narrowed so window events stop arriving.
                        if (targetWindowActive && !isWatchedPackage) {
                            handler.removeCallbacks(checkRunnable);
                            checkPending = false;
                            targetWindowActive = false;
                            if (keyguardService != null) {
                                keyguardService.showLock();
                            }
                            setEventTypes(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
                        }
                    }
                }
                catch (Exception ex) {
                    // Clearing the flag lets a later event schedule the check again after a
                    // failure.
                    checkPending = false;
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void onInterrupt() {
        }

        /**
         * Replaces the service info with notification events only, so window watching needs a
         * later setEventTypes call. The static instance is published here rather than in onCreate.
         */
        @Override
        protected void onServiceConnected() {
            super.onServiceConnected();
            setEventTypes(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
            instance = this;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            notifications.clear();
            watchedPackages.clear();
            instance = null;
            // Runs after the instance is cleared; it unbinds only if keyguardService is still set.
            bindKeyguard(false);
        }

        @Override
        public boolean onUnbind(Intent intent) {
            return super.onUnbind(intent);
        }

        /**
         * Uses the probed-view extraction on every release; there is no extras path here. The
         * whole body runs inside a try, so any exception prints and returns null, and
         * onAccessibilityEvent checks for that null. contentIntent and time are set last, after
         * all text work has succeeded.
         */
        private NotificationItem buildNotification(AccessibilityEvent accessibilityEvent, Notification notification) {
            NotificationItem notificationItem = new NotificationItem();

            if (calendar == null) {
                calendar = Calendar.getInstance();
            }

            try {
                calendar.setTimeInMillis(System.currentTimeMillis());

                notificationItem.icon = AppIconCache.getInstance()
                        .getAppIcon(this, accessibilityEvent.getPackageName()
                                .toString());
                CharSequence bodyText = null;

                // Probing runs once per instance. The flag is set first, so a failure part-way
                // leaves later builds using whatever ids were recorded, while the failing build
                // itself returns null.
                if (!layoutInitialized) {
                    layoutInitialized = true;
                    // Markers "10" to "19" become the ten line positions, lineAId through lineJId,
                    // in order.
                    String[] lineMarkers = new String[]{"10", "11", "12", "13", "14", "15", "16", "17", "18", "19"};
                    // Build sample notifications with marker texts to learn the system layout's text view ids
                    L builder = new L(this)
                            .a(R.drawable.ic_launcher)
                            .a("1")
                            .b("2")
                            .d("3")
                            .c("4");
                    // The probe's contentView is inflated and reapplied so each TextView shows its
                    // marker text for collectTextViewIds to match.
                    Notification probe = builder.a();
                    ViewGroup probeView = (ViewGroup) ((LayoutInflater) getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE)).inflate(probe.contentView.getLayoutId(),
                            null);
                    probe.contentView.reapply(this, probeView);
                    collectTextViewIds(probeView);

                    // Big-layout ids are probed only from API 16; before that they keep their
                    // initial 0.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        K bigTextStyle = new K();
                        bigTextStyle.b("5");
                        bigTextStyle.a("6");
                        bigTextStyle.c("7");

                        // The slot that held "1" now holds "8", so the big-text title view becomes
                        // bigTitleId and the style's "7" becomes bigBodyId.
                        builder.a("8");
                        builder.a(bigTextStyle);
                        probe = builder.a();
                        probe.bigContentView.getLayoutId();
                        applyBigContent(probe, this);

                        M inboxStyle = new M();
                        inboxStyle.a("6");
                        // In the inbox probe the same slot shows "9", which is recorded as timeId
                        // and used as the last title fallback.
                        builder.a("9");
                        inboxStyle.b("5");

                        for (String marker : lineMarkers) {
                            inboxStyle.c(marker);
                        }
                        builder.a(inboxStyle);
                        probe = builder.a();
                        probe.bigContentView.getLayoutId();

                        applyBigContent(probe, this);
                    }
                }

                // Reads the big layout's texts when API 16 or later and the notification has one,
                // otherwise the normal contentView.
                HashMap textViews = collectTextViews(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && notification.bigContentView != null ?
                        notification.bigContentView : notification.contentView);
                CharSequence text;
                CharSequence title;

                // An empty map leaves title and text null, and bodyText keeps its initial null.
                if (textViews.size() > 0) {
                    if (textViews.containsKey(bigBodyId)) {
                        text = (CharSequence) textViews.get(bigBodyId);
                    }
                    else {
                        text = null;
                    }

                    // Title priority is the normal title view, then the big-text title, then the
                    // inbox title. The int ids box to Integer keys.
                    if (textViews.containsKey(titleId)) {
                        title = (CharSequence) textViews.get(titleId);
                    }
                    else if (textViews.containsKey(bigTitleId)) {
                        title = (CharSequence) textViews.get(bigTitleId);
                    }
                    else if (textViews.containsKey(timeId)) {
                        title = (CharSequence) textViews.get(timeId);
                    }
                    else {
                        title = null;
                    }

                    CharSequence line;

                    // Checks lines from the last position downward, and the first id found
                    // decides. For example, with lines B and E both present, E's text is taken; an
                    // empty hit becomes null without falling back.
                    if (textViews.containsKey(lineJId)) {
                        line = (CharSequence) textViews.get(lineJId);
                        if (line.equals("")) {
                            line = null;
                        }
                    }
                    else if (textViews.containsKey(lineIId)) {
                        line = (CharSequence) textViews.get(lineIId);
                        if (line.equals("")) {
                            line = null;
                        }
                    }
                    else if (textViews.containsKey(lineHId)) {
                        line = (CharSequence) textViews.get(lineHId);
                        if (line.equals("")) {
                            line = null;
                        }
                    }
                    else if (textViews.containsKey(lineGId)) {
                        line = (CharSequence) textViews.get(lineGId);
                        if (line.equals("")) {
                            line = null;
                        }
                    }
                    else if (textViews.containsKey(lineFId)) {
                        line = (CharSequence) textViews.get(lineFId);
                        if (line.equals("")) {
                            line = null;
                        }
                    }
                    else if (textViews.containsKey(lineEId)) {
                        line = (CharSequence) textViews.get(lineEId);
                        if (line.equals("")) {
                            line = null;
                        }
                    }
                    else if (textViews.containsKey(lineDId)) {
                        line = (CharSequence) textViews.get(lineDId);
                        if (line.equals("")) {
                            line = null;
                        }
                    }
                    else if (textViews.containsKey(lineCId)) {
                        line = (CharSequence) textViews.get(lineCId);
                        if (line.equals("")) {
                            line = null;
                        }
                    }
                    else if (textViews.containsKey(lineBId)) {
                        line = (CharSequence) textViews.get(lineBId);
                        if (line.equals("")) {
                            line = null;
                        }
                    }
                    else if (textViews.containsKey(lineAId) && !(line = (CharSequence) textViews.get(lineAId)).equals(
                            "")) {
                    }
                    else {
                        line = null;
                    }

                    // A non-empty body view fills bodyText only when no line was found. Otherwise
                    // bodyText becomes the line, or null when the body is missing or empty.
                    if (line == null && textViews.containsKey(bodyId) && !(bodyText = (CharSequence) textViews.get(
                            bodyId)).equals("")) {
                        if (line != null) {
                            bodyText = line + "\n" + bodyText;
                        }
                    }
                    else {
                        bodyText = line;
                    }
                }
                else {
                    text = null;
                    title = null;
                }

                if (title != null) {
                    notificationItem.title = title;
                }

                if (text != null) {
                    notificationItem.text = text;
                }

                if (bodyText != null) {
                    notificationItem.subText = bodyText;
                }

                // Promotes subText into text when text is null, or when text is empty and subText
                // is not, then clears subText.
                if (notificationItem.text == null || ((notificationItem.text.equals("") && notificationItem.subText != null) && !notificationItem.subText.equals(
                        ""))) {
                    notificationItem.text = notificationItem.subText;
                    notificationItem.subText = null;
                }
                // Drops subText when it repeats text exactly.
                if (notificationItem.text != null
                        && notificationItem.subText != null
                        && notificationItem.text.toString().equals(notificationItem.subText.toString())) {
                    notificationItem.subText = null;
                }
                // A remaining subText overwrites text while staying in subText. For example, text
                // "Hello" and subText "Hi there" both end as "Hi there".
                if (notificationItem.subText != null) {
                    notificationItem.text = notificationItem.subText;
                }

                notificationItem.contentIntent = notification.contentIntent;
                // Shows the build time held by calendar, not the notification's own time. For
                // example, a build at 09:30 shows "9:30" with the default "h:mm" pattern.
                notificationItem.time = DateFormat.format(LockScreenPrefs.isCustomFormat(this) ?
                        LockScreenPrefs.CUSTOM_TIME_FORMAT : "h:mm", calendar)
                        .toString();
            } catch (Exception ex) {
                ex.printStackTrace();
                notificationItem = null;
            }
            return notificationItem;
        }

        public static NotificationService getInstance() {
            return instance;
        }

        /**
         * Builds a fresh AccessibilityServiceInfo, so each call replaces the whole configuration
         * with just this mask, audible feedback and a zero notification timeout. A zero timeout
         * means events are delivered without batching.
         */
        public final void setEventTypes(int eventTypes) {
            AccessibilityServiceInfo accessibilityServiceInfo = new AccessibilityServiceInfo();
            accessibilityServiceInfo.eventTypes = eventTypes;
            accessibilityServiceInfo.feedbackType = AccessibilityServiceInfo.FEEDBACK_AUDIBLE;
            accessibilityServiceInfo.notificationTimeout = 0;
            setServiceInfo(accessibilityServiceInfo);
        }

        public final void setListener(ResultListener resultListener) {
            listener = resultListener;
        }

        /**
         * The same connection object is used for both bindService and unbindService.
         */
        private ServiceConnection serviceConnection = new NotificationServiceConnection(this);

        /**
         * true binds to KeyguardService with BIND_AUTO_CREATE, but only while keyguardService is
         * null. false nulls the field before unbinding. Failures, such as unbinding a connection
         * that is not bound, are printed and ignored.
         */
        public final void bindKeyguard(boolean bind) {
            try {
                if (bind) {
                    if (keyguardService == null) {
                        bindService(new Intent(this, KeyguardService.class), serviceConnection, BIND_AUTO_CREATE);
                    }
                }
                else if (keyguardService != null) {
                    keyguardService = null;
                    unbindService(serviceConnection);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Returns the live list, not a copy.
         */
        public final ArrayList getNotifications() {
            return notifications;
        }

        public final void addNotifications(ArrayList list) {
            notifications.addAll(list);
        }

        public final void clearNotifications() {
            notifications.clear();
        }

        /**
         * Duplicates are allowed; matching in onAccessibilityEvent is exact string equality.
         */
        public final void addWatchedPackage(String watchedPackage) {
            watchedPackages.add(watchedPackage);
        }

        public final void clearWatchedPackages() {
            watchedPackages.clear();
        }

        /**
         * Probes a big layout: inflates bigContentView's layout, reapplies its actions so the
         * markers appear, and records the matching view ids.
         */
        private void applyBigContent(Notification notification, Context context) {
            ViewGroup viewGroup = (ViewGroup) ((LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(notification.bigContentView.getLayoutId(), null);
            notification.bigContentView.reapply(context, viewGroup);
            collectTextViewIds(viewGroup);
        }

        // Reads the texts set by the RemoteViews' "setText" actions, keyed by view id
        private static HashMap collectTextViews(RemoteViews remoteViews) {
            // Reads the private mActions list by reflection. On any failure the exception is
            // printed and the texts collected so far are returned.
            HashMap texts = new HashMap();
            ArrayList actions = null;

            try {
                Field actionsField = remoteViews.getClass().getDeclaredField("mActions");
                if (actionsField != null) {
                    actionsField.setAccessible(true);
                    actions = (ArrayList) actionsField.get(remoteViews);
                }

                if (actions != null) {
                    for (Parcelable parcelable : (ArrayList<Parcelable>) actions) {
                        // Each action is written to a new Parcel and read back from the start, in
                        // order: tag, view id, method name, then for setText one more int before
                        // the CharSequence.
                        Parcel parcel = Parcel.obtain();
                        parcelable.writeToParcel(parcel, 0);
                        parcel.setDataPosition(0);
                        // Only actions with leading tag 2 are examined. Every parcel is recycled
                        // whether or not it was parsed.
                        if (parcel.readInt() == 2) {
                            int viewId = parcel.readInt();
                            String methodName = parcel.readString();
                            if (methodName != null) {
                                if (methodName.equals("setText")) {
                                    parcel.readInt();
                                    CharSequence text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
                                    // Keys are boxed with Integer.valueOf to match the boxed int
                                    // lookups in buildNotification. A repeated view id keeps the
                                    // last text.
                                    texts.put(Integer.valueOf(viewId), text);
                                }
                            }
                        }
                        parcel.recycle();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return texts;
        }

        /**
         * Walks the inflated probe layout depth-first and maps each TextView's marker text to an
         * id field. "2", "3", "5" and "6" are skipped. A marker found in several views keeps the
         * last view's id.
         */
        private void collectTextViewIds(ViewGroup viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof ViewGroup) {
                    collectTextViewIds((ViewGroup) child);
                }
                else if (child instanceof TextView) {
                    String marker = ((TextView) child).getText().toString();
                    int id = child.getId();
                    if (marker.equals("1")) {
                        titleId = id;
                    }
                    else {
                        if (!marker.equals("2") && !marker.equals("3")) {
                            if (marker.equals("4")) {
                                bodyId = id;
                            }
                            else if (!marker.equals("5") && !marker.equals("6")) {
                                if (marker.equals("7")) {
                                    bigBodyId = id;
                                }
                                else if (marker.equals("8")) {
                                    bigTitleId = id;
                                }
                                else if (marker.equals("9")) {
                                    timeId = id;
                                }
                                else if (marker.equals("10")) {
                                    lineAId = id;
                                }
                                else if (marker.equals("11")) {
                                    lineBId = id;
                                }
                                else if (marker.equals("12")) {
                                    lineCId = id;
                                }
                                else if (marker.equals("13")) {
                                    lineDId = id;
                                }
                                else if (marker.equals("14")) {
                                    lineEId = id;
                                }
                                else if (marker.equals("15")) {
                                    lineFId = id;
                                }
                                else if (marker.equals("16")) {
                                    lineGId = id;
                                }
                                else if (marker.equals("17")) {
                                    lineHId = id;
                                }
                                else if (marker.equals("18")) {
                                    lineIId = id;
                                }
                                else if (marker.equals("19")) {
                                    lineJId = id;
                                }
                            }
                        }
                    }
                }
                else if (child instanceof ImageView && ((ImageView) child).getDrawable() != null) {
                    child.getId();
                }
            }
        }

        /**
         * Set before probing starts, so probing is attempted at most once per instance.
         */
        private boolean layoutInitialized = false;
        /**
         * View ids learned from the probe layouts. Each stays 0 until its marker is found.
         */
        private int titleId = 0;
        private int bodyId = 0;
        private int bigTitleId = 0;
        private int bigBodyId = 0;
        private int timeId = 0;
        private int lineAId = 0;
        private int lineBId = 0;
        private int lineCId = 0;
        private int lineDId = 0;
        private int lineEId = 0;
        private int lineFId = 0;
        private int lineGId = 0;
        private int lineHId = 0;
        private int lineIId = 0;
        private int lineJId = 0;
    }
