/*
 * Shows the current hour and minute as text and refreshes it at each whole second while attached
 * to a window. initClock creates the calendar and the settings observer and picks the format.
 * onAttachedToWindow registers the observer for all system settings, creates mHandler on the
 * attaching thread and starts TickRunnable, which reschedules itself. onDetachedFromWindow
 * unregisters the observer and sets detached, so the next pending tick stops the chain. mHandler
 * must exist before the first tick runs, because the tick posts through it.
 */
package com.huawei.vdrive.ui.weatherpannel;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.DigitalClock;

import java.util.Calendar;

public class WeatherDigitalClock extends DigitalClock
{

    private SettingsObserver settingsObserver;

    Calendar mCalendar;

    String mFormat;

    Handler mHandler;

    Runnable tickRunnable;

    public WeatherDigitalClock(Context context)
    {
        super(context);
        mContext = context;

        initClock(context);
    }

    public WeatherDigitalClock(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;

        initClock(context);
    }

    private boolean use24HourFormat()
    {
        return DateFormat.is24HourFormat(getContext());
    }

    /**
     * Shared with TickRunnable; it is the only signal that stops the self-rescheduling ticks.
     */
    boolean detached = false;

    final void updateFormat()
    {
        // "kk" formats the hour on a 24-hour clock and "hh" on a 12-hour clock, both with two
        // digits and followed by two-digit minutes.
        if (use24HourFormat())
        {
            mFormat = "kk:mm";
        }
        else
        {
            mFormat = "hh:mm";
        }

    }

    private void initClock(Context context)
    {

        if (mCalendar == null)
        {
            mCalendar = Calendar.getInstance();
        }

        settingsObserver = new SettingsObserver(this);
        updateFormat();
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // This is cleared before ticking restarts, so a view that is re-attached after a detach
        // resumes updating.
        detached = false;
        getContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, settingsObserver);
        updateFormat();
        // A fresh Handler is bound to the looper of the attaching thread on each attach.
        mHandler = new Handler();

        /**
         * starts ticking
         */
        tickRunnable = new TickRunnable(this);
        // The first run draws the time at once and then schedules the following tick.
        tickRunnable.run();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        getContext().getContentResolver().unregisterContentObserver(settingsObserver);
        // The already-posted tick is not removed; when it runs it sees detached and returns
        // without posting again.
        detached = true;
    }

    /**
     * Any system setting change re-reads the 24-hour choice.
     */
    private static final class SettingsObserver extends ContentObserver
    {
        private final WeatherDigitalClock clock;

        SettingsObserver(WeatherDigitalClock clock)
        {
            // Change callbacks are delivered on the main looper, where the view's format field is
            // also read.
            super(new Handler(Looper.getMainLooper()));
            this.clock = clock;
        }

        @Override
        public void onChange(boolean selfChange)
        {
            clock.updateFormat();
        }
    }

    /**
     * Shows the time and runs again at the start of the next second until the view is detached.
     */
    private static final class TickRunnable implements Runnable
    {
        private final WeatherDigitalClock clock;

        TickRunnable(WeatherDigitalClock clock)
        {
            this.clock = clock;
        }

        @Override
        public void run()
        {
            if (clock.detached)
            {
                return;
            }
            clock.mCalendar.setTimeInMillis(System.currentTimeMillis());
            clock.setText(DateFormat.format(clock.mFormat, clock.mCalendar));
            clock.invalidate();
            long now = SystemClock.uptimeMillis();
            // This aligns the next tick to the next whole uptime second. For example, with now =
            // 12345, now % 1000 = 345, 1000 - 345 = 655, and the next tick is at 13000.
            clock.mHandler.postAtTime(clock.tickRunnable, now + (1000 - now % 1000));
        }
    }
}
