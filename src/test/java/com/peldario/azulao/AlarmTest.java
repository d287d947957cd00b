/*
 * Checks that launching schedules one RTC_WAKEUP alarm for each reminder receiver, and that each
 * receiver posts only within its hours and only once a day. broadcastAt sets the system clock,
 * sends the broadcast, runs the main looper and reads what is posted. The last-notified date that
 * the receivers keep in preferences carries over between calls within a test, and the once-a-day
 * checks rely on that.
 */
package com.peldario.azulao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.peldario.azulao.feed.MyBroadCastReceiver;
import com.peldario.azulao.noite.MyBroadCastReceiver_Noite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// Instrumented, the receivers read the clock that the test sets.
@Config(instrumentedPackages = "com.peldario.azulao.feed")
@RunWith(RobolectricTestRunner.class)
public class AlarmTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /** Sends the receiver its broadcast at that local time, and returns what is then posted. */
    private List<Notification> broadcastAt(Class<?> receiver, int day, int hour) {
        Calendar at = Calendar.getInstance();
        // Only the day and hour vary between calls; minutes and seconds are zeroed.
        at.set(2030, Calendar.JANUARY, day, hour, 0, 0);
        SystemClock.setCurrentTimeMillis(at.getTimeInMillis());
        // Cleared first so the returned list holds only what this broadcast posted.
        notifications.cancelAll();
        app.sendBroadcast(new Intent(app, receiver));
        // The broadcast is delivered on the main looper, so the looper must be idled before
        // reading.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(notifications).getAllNotifications();
    }

    private void assertOpensPrincipal(Notification notification, String text) throws Exception {
        assertEquals("Sons de Pássaros", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, notification.extras.getString(Notification.EXTRA_TEXT));
        // Sending the content intent must start Principal, which the next started activity shows.
        notification.contentIntent.send();
        assertEquals(Principal.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launchSchedulesBothAlarms() throws Exception {
        launch();
        Set<String> receivers = new HashSet<>();
        // The names are gathered into a set, so the order in which the alarms were scheduled
        // doesn't matter.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
            receivers.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        assertEquals(Set.of(MyBroadCastReceiver.class.getName(), MyBroadCastReceiver_Noite.class.getName()), receivers);
    }

    @Test
    public void feedReceiverNotifiesOnceADayByDay() throws Exception {
        // 20:00 is outside 06:00 to 17:59, so nothing is posted or stored. Day 2 at 10:00 then
        // posts, and 11:00 on that same day is refused by the stored date.
        assertEquals(0, broadcastAt(MyBroadCastReceiver.class, 1, 20).size());
        List<Notification> posted = broadcastAt(MyBroadCastReceiver.class, 2, 10);
        assertEquals(1, posted.size());
        assertOpensPrincipal(posted.get(0), "Bom dia! Venha ouvir o canto dos pássaros.");
        assertEquals(0, broadcastAt(MyBroadCastReceiver.class, 2, 11).size());
    }

    @Test
    public void nightReceiverNotifiesOnceADayAtNight() throws Exception {
        // 10:00 falls before the 18:00 start; 20:00 posts, and 21:00 on the same day finds that
        // day already stored.
        assertEquals(0, broadcastAt(MyBroadCastReceiver_Noite.class, 1, 10).size());
        List<Notification> posted = broadcastAt(MyBroadCastReceiver_Noite.class, 1, 20);
        assertEquals(1, posted.size());
        assertOpensPrincipal(posted.get(0), "Boa noite! Relaxe com o canto dos pássaros.");
        assertEquals(0, broadcastAt(MyBroadCastReceiver_Noite.class, 1, 21).size());
    }
}
