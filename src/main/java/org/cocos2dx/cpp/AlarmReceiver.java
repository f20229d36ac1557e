/*
 * Posts one notification when the alarm broadcast arrives, and tapping it opens AppActivity. On
 * API 26 and later it first registers the CHANNEL_ID channel, because the builder there must name
 * a channel; older versions use the builder without a channel. Because NOTIFICATION_ID never
 * changes, each alarm replaces the earlier notification instead of adding another.
 */
package org.cocos2dx.cpp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Receives the reminder alarm set by WakeupAlarmManager and shows a notification that opens the game.
 */
public class AlarmReceiver extends BroadcastReceiver {
    static final String CHANNEL_ID = "reminder";
    static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Registering the channel on every alarm is harmless, since Android ignores the creation
        // of a channel that already exists with the same values.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }

        Intent openGame = new Intent(context, AppActivity.class);
        // NEW_TASK is needed because the start comes from outside any activity. CLEAR_TOP closes
        // whatever sits above an existing AppActivity, so a tap returns to the running game.
        openGame.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, openGame, 0);

        // With auto-cancel, a tap both opens the game and removes the notification.
        builder.setSmallIcon(R.drawable.icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
