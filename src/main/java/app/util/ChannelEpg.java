/*
 * Reads programme lists for the channel ActivePlaylist reports as current from the EPG database,
 * keyed by that channel's EPG id and passing its time shift to the DAO. The catch-up list spans
 * the channel's catch-up days up to now, and the current list runs from now to Long.MAX_VALUE.
 */
package app.util;

import android.content.Context;

import com.fenvivan.fenvivan.channel.Channel;

import java.util.List;

import com.fenvivan.fenvivan.database.EpgDatabase;
import com.fenvivan.fenvivan.database.entity.ProgrammeEntry;

public class ChannelEpg {

    public static List<ProgrammeEntry> getCatchupEpg(Context context) {
        Channel channel = ActivePlaylist.getChannel();
        long now = AppUtils.nowSeconds();
        // Catch-up days become seconds, so 3 days reach back 259200 seconds.
        long start = now - channel.getCatchupDays() * 86400;
        return EpgDatabase.getInstance(context).programmeEpgDao().getProgrammes(channel.getEpgChannelId(), start, now, channel.getEpgTimeShift());
    }

    public static List<ProgrammeEntry> getCurrentEpg(Context context) {
        Channel channel = ActivePlaylist.getChannel();
        return EpgDatabase.getInstance(context).programmeEpgDao().getProgrammes(channel.getEpgChannelId(), AppUtils.nowSeconds(), Long.MAX_VALUE, channel.getEpgTimeShift());
    }

}
