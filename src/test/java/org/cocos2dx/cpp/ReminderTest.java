/*
 * Checks the reminder round trip under Robolectric. sendRemind schedules an exact wake-up alarm
 * about two days ahead whose broadcast reaches AlarmReceiver. Firing that alarm posts a
 * notification titled with the app name that opens AppActivity, and stopRemind cancels a pending
 * alarm.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    @Test
    public void remindsInTwoDaysWithANotificationThatOpensTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms, the delay expected for sendRemind(app, 2).
        long twoDays = 2 * 24 * 60 * 60 * 1000L;

        WakeupAlarmManager.sendRemind(app, 2);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
        // Robolectric's clock, as the app reads it; a day-light saving change may lie between
        assertTrue(Math.abs(alarm.getTriggerAtMs() - ShadowSystem.currentTimeMillis() - twoDays) <= 60 * 60 * 1000L);
        // The alarm's PendingIntent must target AlarmReceiver, which is where the fired alarm is
        // delivered.
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        alarms.fireAlarm(alarm);
        // Firing only sends the broadcast; idling the main looper runs the receiver, which posts
        // the notification.
        shadowOf(app.getMainLooper()).idle();
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle());
        assertEquals(AppActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Scheduling again just before stopping shows that stopRemind removes a live alarm, not
        // merely that the queue was empty.
        WakeupAlarmManager.sendRemind(app, 2);
        WakeupAlarmManager.stopRemind(app);
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
