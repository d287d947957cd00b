package com.peldario.azulao.noite;

import com.peldario.azulao.R;
import com.peldario.azulao.feed.MyBroadCastReceiver;

/**
 * The night's reminder, fired by Principal's second repeating alarm: as the feed receiver, at
 * most once a day, from 18:00 to 23:59.
 */
public class MyBroadCastReceiver_Noite extends MyBroadCastReceiver {
    public MyBroadCastReceiver_Noite() {
        // endHour 24 lets hour 23 through, because the check is hour >= endHour.
        super("noite", 18, 24, R.string.lembrete_noite);
    }
}
