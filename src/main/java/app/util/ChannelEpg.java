package app.util;

import android.content.Context;

import com.fenvivan.fenvivan.channel.Channel;

import java.util.List;

import data.Analytics;
import epg.ProgrammeEntry;

public class ChannelEpg {

    public static List<ProgrammeEntry> getCatchupEpg(Context context) {
        Channel channel = ActivePlaylist.getChannel();
        long now = AppUtils.nowSeconds();
        // Looks back the channel's catch-up days from now, 86400 seconds per day; 3 days start
        // 259200 seconds ago.
        long start = now - channel.getCatchupDays() * 86400;
        return Analytics.getProgrammes(context, channel.getEpgChannelId(), start, now, true, channel.getChannelTimeShift(), channel.getCatchupDays(), 0);
    }

    public static List<ProgrammeEntry> getCurrentEpg(Context context) {
        Channel channel = ActivePlaylist.getChannel();
        // Current programmes run from now with no upper bound.
        return Analytics.getProgrammes(context, channel.getEpgChannelId(), AppUtils.nowSeconds(), Long.MAX_VALUE, false, channel.getChannelTimeShift(), 0, 1);
    }

}
