package ui.channels;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.database.EpgDatabase;

import java.util.List;

import com.fenvivan.fenvivan.database.entity.ProgrammeEntry;

/**
 * Keeps paging values and a date in seconds. Note that the constructor takes offset before limit.
 */
public class ProgramLoader extends AsyncTaskLoader<List<ProgrammeEntry>>
{
    public final int limit;
    public final int offset;
    public final long date;
    public final Context context;

    /**
     * The channel whose programmes are loaded, set before the loader starts.
     */
    public Channel channel;

    public ProgramLoader(final Context context, final int offset, final int limit, final long dateSeconds) {
        super(context);
        this.limit = limit;
        this.offset = offset;
        this.date = dateSeconds;
        this.context = context;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    /**
     * The channel's programmes that end after the date, under its EPG id and time shift.
     */
    @Override
    public List<ProgrammeEntry> loadInBackground() {
        return EpgDatabase.getInstance(context).programmeEpgDao().getProgrammePage(channel.getEpgChannelId(), date, channel.getEpgTimeShift(), offset, limit);
    }
}
