/*
 * Schedules and cancels a single wake-up alarm that broadcasts to AlarmReceiver a given number of
 * days from now. Both methods build the same PendingIntent with request code 0 and no flags.
 * Because of that, the stopRemind call at the start of sendRemind cancels any earlier alarm,
 * leaving one scheduled at most.
 */
package org.cocos2dx.cpp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

import org.cocos2dx.cpp.utils.Tools;

public class WakeupAlarmManager
{
    public static void sendRemind(Context context,int days)
    {
        stopRemind(context);

        Calendar curTime = Calendar.getInstance();

        curTime.setTimeInMillis(System.currentTimeMillis());

        // For example, days = 3 at 18:00 gives 18:00 three days later, and Calendar rolls over
        // month and year ends. With days = 0 the time is now, so the alarm fires at once.
        curTime.add(Calendar.DAY_OF_YEAR,days);

        try
        {
            Intent intent = new Intent(context, AlarmReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // API 23 and later use setExactAndAllowWhileIdle so the alarm can fire in Doze. API 19
            // to 22 use setExact because plain set may be deferred there. Older versions treat set
            // as exact.
            if (Build.VERSION.SDK_INT >= 23)
            {
                alarm.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, curTime.getTimeInMillis(), pendingIntent);
            }
            else if (Build.VERSION.SDK_INT >= 19)
            {
                alarm.setExact(AlarmManager.RTC_WAKEUP, curTime.getTimeInMillis(), pendingIntent);
            }
            else
            {
                alarm.set(AlarmManager.RTC_WAKEUP, curTime.getTimeInMillis(), pendingIntent);
            }
        }
        catch (Exception e)
        {
            // Any scheduling failure is logged and swallowed, so the caller gets no signal that
            // the alarm is not set.
            Tools.LogError("AlarmReceiver","Error in sendRemind : "+e.getMessage());
            e.printStackTrace();
        }
    }

    public static void stopRemind(Context context)
    {
        try
        {
            Intent intent = new Intent(context, AlarmReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarm.cancel(pendingIntent);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
