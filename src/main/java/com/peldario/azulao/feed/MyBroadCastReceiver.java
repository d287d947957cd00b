package com.peldario.azulao.feed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;

import androidx.core.app.NotificationCompat;

import com.peldario.azulao.Principal;
import com.peldario.azulao.R;

import java.util.Calendar;

/**
 * Fired by Principal's repeating alarm many times a day. By day (06:00 to 17:59) it reminds the
 * user of the app with a notification that opens Principal, at most once a day: the date it last
 * notified is kept in the default preferences.
 */
public class MyBroadCastReceiver extends BroadcastReceiver {
    /**
     * channel is the notification channel id and the suffix of the preference key, and its hash is
     * the notification id. Each receiver therefore needs its own.
     */
    private final String channel;
    private final int firstHour;
    private final int endHour;
    private final int text;

    public MyBroadCastReceiver() {
        // Hours 6 to 17 pass, since the range excludes endHour.
        this("feed", 6, 18, R.string.lembrete_dia);
    }

    /** Notifies from firstHour up to, not including, endHour, under its own channel and id. */
    protected MyBroadCastReceiver(String channel, int firstHour, int endHour, int text) {
        this.channel = channel;
        this.firstHour = firstHour;
        this.endHour = endHour;
        this.text = text;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Half-open range [firstHour, endHour). For 6 and 18, 17:59 notifies and 18:00 does not.
        if (hour < firstHour || hour >= endHour) {
            return;
        }
        // Local date as text, for example "2030-01-02". A new calendar day differs from the stored
        // one and lifts the limit.
        String today = DateFormat.format("yyyy-MM-dd", now).toString();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String key = "ULTIMO_AVISO_" + channel;
        if (today.equals(preferences.getString(key, null))) {
            return;
        }
        // The date is recorded before posting, and commit() writes it synchronously. A second
        // broadcast the same day then stops at the check above.
        preferences.edit().putString(key, today).commit();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating the same id again on every post is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channel,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 and a plain intent to Principal, so both receivers end up with the same
        // PendingIntent.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, Principal.class), 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(R.drawable.icon_app)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(text))
                .setContentIntent(open)
                .setAutoCancel(true);
        // The id is fixed per channel. A new reminder replaces an unopened one of the same
        // receiver, while day and night notices can coexist.
        manager.notify(channel.hashCode(), builder.build());
    }
}
