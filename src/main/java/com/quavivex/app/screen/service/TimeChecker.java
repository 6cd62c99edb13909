/*
 * Publishes a clock tick and an end-of-day flag on EventBus. start creates a single-thread
 * scheduler that runs postTimeEvents at once and then 30 seconds after each run finishes. Each run
 * formats the time as HH:mm, evaluates isAfterEndTime against App.endHour and App.endMinute, and
 * posts both results through the main looper. stop shuts the scheduler down, and start always
 * calls it first.
 */
package com.quavivex.app.screen.service;

import android.os.Handler;
import android.os.Looper;

import com.quavivex.app.screen.App;
import com.quavivex.app.screen.event.BooleanHolder;
import com.quavivex.app.screen.event.StringHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;

public class TimeChecker {

    private final Logger logger = Logger.getLogger(TimeChecker.class);

    private static final DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

    private ScheduledExecutorService scheduler;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Builds today's date at the configured end hour and minute with seconds zeroed, then compares
     * it with the current time. With 17:30 it returns false at exactly 17:30:00.000 and true from
     * just after that until midnight, then false again the next morning.
     */
    public static boolean isAfterEndTime() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.set(Calendar.HOUR_OF_DAY, App.endHour);
        calendar.set(Calendar.MINUTE, App.endMinute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long endTime = calendar.getTimeInMillis();
        calendar.clear();
        return System.currentTimeMillis() > endTime;
    }

    private void postTimeEvents() {
        try {
            final String currentTime = timeFormat.format(new Date(System.currentTimeMillis()));
            final BooleanHolder booleanHolder = new BooleanHolder(isAfterEndTime());
            handler.post(() -> {
                EventBus.getDefault().post(new StringHolder(currentTime));
                EventBus.getDefault().post(booleanHolder);
            });
        } catch (Exception e) {
            logger.error(e);
        }
    }

    public void start() {
        // Without this, a second start would leave the earlier scheduler still posting.
        stop();
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleWithFixedDelay(() -> {
            postTimeEvents();
        }, 0, 30, TimeUnit.SECONDS);

    }

    public void stop() {
        try {
            if (scheduler != null) {
                scheduler.shutdown();
                scheduler = null;

            }
        } catch (Exception e) {
            logger.error(e);
        }
    }
}
