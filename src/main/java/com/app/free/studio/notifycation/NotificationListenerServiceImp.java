/*
 * Turns status-bar notifications into NotificationItem objects for the lock screen. Items are
 * either pushed one at a time to a ResultListener from onNotificationPosted or gathered in bulk by
 * refreshNotifications into a shared list. On API 21 and later, buildNotification reads title and
 * text straight from the notification extras. On older releases it first learns the system
 * layout's text view ids by inflating probe notifications whose texts are known markers. It then
 * reads each real notification's texts out of its RemoteViews actions by reflection and matches
 * them against those ids. onCreate sets the release flag and the static instance that getInstance
 * returns until onDestroy clears it.
 */
package com.app.free.studio.notifycation;

import a.a.a.a.K;
import a.a.a.a.L;
import a.a.a.a.M;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.lockscreen.LockScreenPrefs;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class NotificationListenerServiceImp extends NotificationListenerService {

    /**
     * Shared list filled by refreshNotifications and addNotifications. refreshNotifications
     * returns this same object, so callers hold a live reference that the next refresh or
     * onDestroy empties.
     */
    private ArrayList notifications = new ArrayList();
    /**
     * Created on first use and reused across builds. Its time is set to now on every build, but
     * the displayed time comes from the notification's own when field.
     */
    private Calendar calendar;
    private ResultListener listener;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever the service
     * is not running.
     */
    private static NotificationListenerServiceImp instance;

    /**
     * Called by the system for each new notification. It applies the per-package preference and
     * the one hard-coded package rule, builds an item and hands it to the listener. Any exception
     * thrown along the way is printed and the notification is dropped.
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        try {
            Notification notification = sbn.getNotification();
            String packageName = sbn.getPackageName().toString();

            if (LockScreenPrefs.isNotificationAllowed(this, packageName, false)) {
                Bundle extras = notification.extras;

                // On API 21 and later, a notification from the hard-coded package that carries
                // summary text is skipped. The extras are only read when both earlier conditions
                // hold, so on older releases or for any other package the filter passes without
                // touching them.
                if(!isLollipopOrLater || !"com.whatsapp".equals(packageName) || extras.getString(Notification.EXTRA_SUMMARY_TEXT) == null) {
                    NotificationItem notificationItem = buildNotification(extras, sbn);
                    // With no listener set, the built item is simply discarded.
                    if (listener != null) {
                        listener.onResult(notificationItem);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stays false until onCreate derives it from the SDK level, so builds before onCreate take the
     * pre-API-21 path.
     */
    private boolean isLollipopOrLater;

    /**
     * Builds one item and never returns null. contentIntent, icon and time are set on every
     * release; isLollipopOrLater then decides whether title and text come from the extras or from
     * the probed view ids.
     */
    private NotificationItem buildNotification(Bundle bundle, StatusBarNotification statusBarNotification){
        NotificationItem notificationItem = new NotificationItem();

        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.setTimeInMillis(System.currentTimeMillis());

        // Formats the notification's when field with either the custom pattern from
        // LockScreenPrefs or "h:mm". For example, a when value of 14:05 shows as "2:05" with the
        // default pattern.
        notificationItem.time = DateFormat.format(LockScreenPrefs.isCustomFormat(this) ? LockScreenPrefs.CUSTOM_TIME_FORMAT : "h:mm", statusBarNotification.getNotification().when)
            .toString();
        notificationItem.contentIntent = statusBarNotification.getNotification().contentIntent;
        notificationItem.icon = AppIconCache.getInstance().getAppIcon(this, statusBarNotification.getPackageName());

        CharSequence title, text, bodyText = null;

        // The extras give title and text directly; subText is never set on this path.
        if (isLollipopOrLater) {
            notificationItem.title = bundle.getCharSequence(Notification.EXTRA_TITLE);
            notificationItem.text = bundle.getCharSequence(Notification.EXTRA_TEXT);
        }
        else {
            // Probing runs once per service instance, on the first pre-API-21 build. The ids
            // learned are kept in the fields below and reused for every later notification.
            // Because the flag is set first, a probe that throws part-way is not retried.
            if (!layoutInitialized) {
                layoutInitialized = true;

                // Ten line markers, "10" to "19". They are added in order to the inbox-style probe
                // so that collectTextViewIds can map each line position to lineAId through
                // lineJId.
                String[] lineMarkers = new String[]{"10", "11", "12", "13", "14", "15", "16", "17", "18", "19"};

                // Build sample notifications with marker texts to learn the system layout's text view ids
                L builder = new L(this)
                    .a(R.drawable.ic_launcher)
                    .a("1")
                    .b("2")
                    .d("3")
                    .c("4");

                // The probe's contentView is inflated from its own layout id and its actions are
                // reapplied, so each TextView shows its marker. collectTextViewIds then records
                // which view id holds which marker.
                Notification notification = builder.a();
                ViewGroup probeView = (ViewGroup) ((LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(notification.contentView.getLayoutId(),
                    null);
                notification.contentView.reapply(this, probeView);
                collectTextViewIds(probeView);

                // Big layouts are only probed from API 16. On older releases bigBodyId,
                // bigTitleId, timeId and the line ids stay 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    K bigTextStyle = new K();
                    bigTextStyle.b("5");
                    bigTextStyle.a("6");
                    bigTextStyle.c("7");

                    // The call that set marker "1" now sets "8", so the title view of the big-text
                    // layout is recorded as bigTitleId. The style's marker "7" becomes bigBodyId.
                    builder.a("8");
                    builder.a(bigTextStyle);
                    notification = builder.a();
                    notification.bigContentView.getLayoutId();
                    applyBigContent(notification, this);

                    M inboxStyle = new M();
                    inboxStyle.a("6");
                    // In the inbox probe "9" fills the same slot, so its view is recorded as
                    // timeId, which is the last title fallback below.
                    builder.a("9");
                    inboxStyle.b("5");

                    for (String marker : lineMarkers) {
                        inboxStyle.c(marker);
                    }
                    builder.a(inboxStyle);
                    notification = builder.a();
                    notification.bigContentView.getLayoutId();
                    applyBigContent(notification, this);
                }
            }

            // Uses bigContentView on API 16 and later when the notification has one, otherwise
            // contentView. The resulting map goes from view id to text.
            HashMap textViews = collectTextViews(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && statusBarNotification.getNotification().bigContentView != null ? statusBarNotification
                    .getNotification().bigContentView : statusBarNotification.getNotification().contentView);

            // An empty map, for example when the reflection fails, leaves title, text and subText
            // unset. The item then carries only icon, time and intent.
            if (textViews.size() > 0) {
                // The int ids are boxed to Integer here, which matches the Integer.valueOf keys
                // stored by collectTextViews.
                if (textViews.containsKey(bigBodyId)) {
                    text = (CharSequence) textViews.get(bigBodyId);
                }
                else {
                    text = null;
                }

                // Title priority is the normal title view, then the big-text title view, then the
                // inbox probe's title view.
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
                // Lines are tried from the last marker position downward, so the lowest line
                // present wins. If lineBId and lineEId are both present, lineEId's text is used.
                // An empty first hit becomes null without trying earlier lines.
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
                else if (textViews.containsKey(lineAId) && !(line = (CharSequence) textViews.get(
                    lineAId)).equals("")) {
                }
                else {
                    line = null;
                }

                // When no line was found, a non-empty body view supplies bodyText. Otherwise
                // bodyText takes the line, which is null when the body is also missing or empty.
                // For example, line null and body "See you" gives bodyText "See you".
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

            // Promotes subText into text when text is null, or when text is empty and subText is
            // not. For example, text null and subText "Hi" ends as text "Hi" with subText null.
            if (notificationItem.text == null || ((notificationItem.text.equals("") && notificationItem.subText != null) && !notificationItem.subText.equals(
                ""))) {
                notificationItem.text = notificationItem.subText;
                notificationItem.subText = null;
            }
            // Identical text and subText keep only text.
            if (notificationItem.text != null
                && notificationItem.subText != null
                && notificationItem.text.toString().equals(notificationItem.subText.toString())) {
                notificationItem.subText = null;
            }

            // Any subText that survives replaces text but also stays set. For example, text
            // "Hello" and subText "Hi there" end with both fields holding "Hi there".
            if(notificationItem.subText != null)
                notificationItem.text = notificationItem.subText;
        }
        return notificationItem;
    }

    /**
     * Rebuilds the shared list from getActiveNotifications using the same filter as
     * onNotificationPosted. It returns the list itself, so earlier results and additions made
     * through addNotifications are cleared first.
     */
    public final ArrayList refreshNotifications() {
        notifications.clear();
        StatusBarNotification[] statusBarNotifications = getActiveNotifications();

        for (StatusBarNotification statusBarNotification : statusBarNotifications) {
            String packageName = statusBarNotification.getPackageName().toString();

            if (LockScreenPrefs.isNotificationAllowed(this, packageName, false)) {
                Bundle extras = statusBarNotification.getNotification().extras;

                if(!isLollipopOrLater || !"com.whatsapp".equals(packageName) || extras.getString(Notification.EXTRA_SUMMARY_TEXT) == null) {
                    NotificationItem notificationItem = buildNotification(extras, statusBarNotification); //Apply extras for LP and later.
                    if (notificationItem != null) {
                        notifications.add(notificationItem);
                    }
                }
            }
        }

        return notifications;
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }

    public final void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public static NotificationListenerServiceImp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Build.VERSION.SDK holds the API level as a string, and levels above KITKAT_WATCH (20)
        // count as API 21 and later. For example, "19" gives false and "23" gives true.
        isLollipopOrLater = Integer.valueOf(Build.VERSION.SDK).intValue() > Build.VERSION_CODES.KITKAT_WATCH;
        instance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the shared list, so any reference handed out by refreshNotifications becomes
        // empty too.
        notifications.clear();
        instance = null;
    }

    /**
     * Appends without removing duplicates; the next refreshNotifications discards these entries.
     */
    public final void addNotifications(ArrayList items) {
        this.notifications.addAll(items);
    }

    /**
     * Probes the big layout the same way contentView is probed: inflate by layout id, reapply the
     * actions so the markers appear, then record the ids.
     */
    private void applyBigContent(Notification notification, Context context) {
        ViewGroup viewGroup = (ViewGroup) ((LayoutInflater) context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE)).inflate(notification.bigContentView
            .getLayoutId(), null);

        notification.bigContentView.reapply(context, viewGroup);
        collectTextViewIds(viewGroup);
    }

    // Reads the texts set by the RemoteViews' "setText" actions, keyed by view id
    private static HashMap collectTextViews(RemoteViews remoteViews) {
        // Reads the private mActions list of the RemoteViews by reflection. If the field is
        // missing or any step throws, the exception is printed and the texts gathered so far are
        // returned.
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
                    // Each action is written to a fresh Parcel and read back from position 0, in
                    // the order the action wrote itself: a tag, the view id, the method name, then
                    // for setText one more int before the CharSequence.
                    Parcel parcel = Parcel.obtain();
                    parcelable.writeToParcel(parcel, 0);
                    parcel.setDataPosition(0);
                    // Only actions whose leading tag is 2 are parsed. Other actions are skipped,
                    // but their parcel is still recycled.
                    if (parcel.readInt() == 2) {
                        int viewId = parcel.readInt();
                        String methodName = parcel.readString();
                        if (methodName != null) {
                            if (methodName.equals("setText")) {
                                parcel.readInt();
                                CharSequence text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(
                                    parcel);
                                // A later setText on the same view id overwrites the earlier text.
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
     * Set before probing begins, so probing is attempted at most once per instance.
     */
    private boolean layoutInitialized = false;
    /**
     * View ids learned from the probes. Each stays 0 until its marker is seen.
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

    /**
     * Depth-first walk over an inflated probe layout that matches each TextView's text against the
     * markers. "2", "3", "5" and "6" are recognised but not recorded; "1", "4" and "7" to "19" set
     * the matching id fields. A marker seen in several views keeps the id of the last view
     * visited.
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
                else if (!marker.equals("2") && !marker.equals("3")) {
                    if (marker.equals("4")) {
                        bodyId = id;
                    }
                    else if (!marker.equals("5") && !marker.equals("6")) {
                        if (!marker.equals("7")) {
                            if (marker.equals("8")) {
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
                        else {
                            bigBodyId = id;
                        }
                    }
                }
            }
            else if (child instanceof ImageView && ((ImageView) child).getDrawable() != null) {
                child.getId();
            }
        }
    }
}
