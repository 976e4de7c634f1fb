/*
 * Shows the time and date as text styled from the lock-screen preferences, and keeps the time
 * current while the view is attached to a window. onFinishInflate styles both text views and
 * creates the AM/PM holder and the calendar. It must run before attach, because the updateTime
 * call made on attach uses both of those objects. On attach the view registers a receiver for time
 * tick, time set, time zone and locale broadcasts, plus an observer on all system settings, and
 * unregisters both on detach. updateTime picks the format, formats the current time and passes the
 * AM/PM state to AmPmHolder.
 */
package com.app.free.studio.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.libs.FontManager;
import com.app.free.studio.lockscreen.LockScreenPrefs;

import java.util.Calendar;

/**
 * Shows the current time and date as text.
 */
public class DigitalClock extends RelativeLayout {
    final Handler handler = new Handler();
    private TextView timeView;
    private TextView dateView;
    private String format;
    Runnable tickRunnable = new ClockTicker(this);
    /*
     * Receives time tick, time set, time zone and locale broadcasts.
     */
    private final BroadcastReceiver timeReceiver = new TimeChangeReceiver(this);
    /**
     * Created once in onFinishInflate and reused; updateTime resets it to the current time before
     * each format.
     */
    Calendar calendar;
    private ContentObserver settingsObserver;
    private Context context;
    AmPmHolder clockDisplay;

    public DigitalClock(Context context) {
        this(context, null);
        this.context = context;

    }

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Applies the clock and date settings to the inflated views.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        timeView = (TextView) findViewById(R.id.timeDisplay);
        dateView = (TextView) findViewById(R.id.date);
        SharedPreferences prefs = LockScreenPrefs.getPreferences(context);

        // apply size settings to both date and time
        LockScreenPrefs.applyTextSize(context, timeView,
                "key_clock_size", 1);
        LockScreenPrefs.applyTextSize(context, dateView,
                "key_date_size", 1);

        // hide either one if needed
        timeView.setVisibility(prefs.getBoolean("key_clock_display", true) ? VISIBLE : INVISIBLE);
        dateView.setVisibility(prefs.getBoolean("key_date_display", true) ? VISIBLE : INVISIBLE);

        // font color
        timeView.setTextColor(prefs.getInt("key_clock_color", Color.WHITE));
        dateView.setTextColor(prefs.getInt("key_date_color", Color.WHITE));
        // font family
        FontManager.applyFont(context, "key_clock_font", timeView, true);
        FontManager.applyFont(context, "key_date_font", dateView, true);

        // Must be created before updateFormat below, which calls setAmPmVisible on it.
        clockDisplay = new AmPmHolder(this, context);
        // Created here rather than on attach, so it already exists when onAttachedToWindow calls
        // updateTime.
        calendar = Calendar.getInstance();
        updateFormat();
        updateDate();

        // The AM/PM text is only styled with the default format, because a custom format hides it
        // in updateFormat.
        if (!LockScreenPrefs.isCustomFormat(context)) {
            LockScreenPrefs.applyTextSize(context, clockDisplay.getAmPmText(),
                    "key_clock_size", 1);
            clockDisplay.setAmPmColor(prefs.getInt("key_clock_color", Color.WHITE));
        }
    }

    /**
     * Shows the date using the date format from resources
     */
    final void updateDate() {
        String format = context.getString(R.string.date_format);
        LockScreenPrefs.applyDateFormat(format, dateView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        // A new receiver registration happens on every attach, and onDetachedFromWindow removes it
        // again.
        context.registerReceiver(timeReceiver, filter);
        // watch the system settings for changes
        settingsObserver = new ClockObserver(this);
        context.getContentResolver().registerContentObserver
                (Settings.System.CONTENT_URI, true, settingsObserver);
        // Refreshes immediately, so the text is correct without waiting for the next once-a-minute
        // time tick.
        updateTime();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering something not registered throws IllegalArgumentException; any such
        // exception is only printed, so the detach still completes.
        try {
            context.unregisterReceiver(timeReceiver);
            context.getContentResolver().unregisterContentObserver(settingsObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the displayed time and the AM/PM indicator
     */
    public final void updateTime() {
        // Reads the wall clock each time, so a time set or a zone change shows up on the next
        // call.
        calendar.setTimeInMillis(System.currentTimeMillis());
        updateFormat();
        clockDisplay.refreshAmPmStrings();
        // With the default "h:mm", 3:05 PM gives "3:05"; AM or PM is shown by the separate
        // indicator set below.
        CharSequence newTime = DateFormat.format(format, calendar);
        timeView.setText(newTime);
        // Passes true for the morning half of the day and false for the afternoon.
        clockDisplay.setAmPm(calendar.get(Calendar.AM_PM) == Calendar.AM);
    }

    /**
     * Chooses the time format and the AM/PM visibility from the preferences
     */
    final void updateFormat() {
        boolean custom = LockScreenPrefs.isCustomFormat(context);
        // The custom format replaces the 12-hour "h:mm", and the AM/PM indicator is hidden while
        // it is in use.
        format = custom ? LockScreenPrefs.CUSTOM_TIME_FORMAT : "h:mm";
        clockDisplay.setAmPmVisible(!custom);
    }

}
