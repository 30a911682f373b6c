/*
 * Posts a once-per-day reminder notification when its broadcast arrives. onReceive compares
 * today's day of month with the stored date, and if they differ it builds a high-priority
 * notification that opens Splash with the reminder text. It posts that notification and bumps a
 * stored reminder counter, bumping it a second time on some counts while the app is in the
 * background. isAppInForeground supplies that background test.
 */
package com.zenleren.utils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zenleren.mindi.Dashboard;
import com.zenleren.mindi.Splash;
import com.beactgame.mindioffline.R;

import java.util.Calendar;
import java.util.List;

public class NotifyUser extends BroadcastReceiver {

    public NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        Calendar calendar = Calendar.getInstance();
        int date = calendar.get(Calendar.DATE);
        final Context appContext = context.getApplicationContext();
        final Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Calendar.DATE is the day of the month, so a stored 5 matches the 5th of any month; the
        // default 0 never matches, so the notification posts while no date is stored.
        if (date != PreferenceManager.getDate()) {
            // This channel id only applies below API 26; on 26 and later it is replaced by "00001"
            // below.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext(), "notify_001");
            final Intent mainIntent = new Intent(context.getApplicationContext(), Dashboard.class);
            final PendingIntent pendingIntent2 = PendingIntent.getActivity(context.getApplicationContext(), 0, mainIntent, 0);
            builder.setContentIntent(pendingIntent2);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(appContext.getResources().getString(R.string.app_name));
            builder.setContentText(appContext.getResources().getString(R.string.daily_noti));
            builder.setPriority(Notification.PRIORITY_MAX);
            // Sets the sound on the default stream with notification audio attributes.
            builder.setSound(defaultSoundUri);
            builder.setAutoCancel(true);
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel("00001", appContext.getResources().getString(R.string.app_name), importance);
                notificationManager.createNotificationChannel(notificationChannel);
                builder.setChannelId("00001");
            }
            final Intent emptyIntent = new Intent(appContext, Splash.class);
            emptyIntent.putExtra("msg", appContext.getResources().getString(R.string.daily_noti));
            final PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, emptyIntent, 0);
            // This replaces the Dashboard intent set earlier, so a tap opens Splash with the "msg"
            // extra; with request code 0 and no flags, an existing matching PendingIntent is
            // reused and keeps its old extras.
            builder.setContentIntent(pendingIntent);
            if (notificationManager != null) {
                // Notification id 0 makes each day's notification replace the previous one if it
                // is still shown.
                notificationManager.notify(0, builder.build());
            }
            PreferenceManager.setDailyNotiCount(PreferenceManager.getDailyNotiCount() + 1);
            // The condition reduces to: app not in the foreground and the new count above 2 but
            // not 8 or 18. Example: a count of 3 in the background becomes 4, while a count of 8
            // stays 8.
            if ((isAppInForeground(appContext) || (PreferenceManager.getDailyNotiCount() > 2 && PreferenceManager.getDailyNotiCount() != 8 && PreferenceManager.getDailyNotiCount() != 18)) && !isAppInForeground(appContext)) {
                PreferenceManager.setDailyNotiCount(PreferenceManager.getDailyNotiCount() + 1);

            }
        }
    }

    /**
     * Returns true when any running task's top activity belongs to this app's package, compared
     * case-insensitively; a missing ActivityManager or null task list gives false.
     */
    public final boolean isAppInForeground(Context context) {
        Context appContext = context.getApplicationContext();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = null;
        if (activityManager != null) {
            taskInfo = activityManager.getRunningTasks(Integer.MAX_VALUE);
        }
        if (taskInfo != null) {
            for (int i = 0; i < taskInfo.size(); i++) {
                if (taskInfo.get(i).topActivity.getPackageName().equalsIgnoreCase(appContext.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
