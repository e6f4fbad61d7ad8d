package ui.channels;

import android.content.Context;

import java.util.List;

import com.fenvivan.fenvivan.database.entity.ProgrammeEntry;
import loadertasks.BackgroundLoader;

/**
 * Keeps paging values and a date in seconds. Note that the constructor takes offset before limit.
 */
public class ProgramLoader extends BackgroundLoader<List<ProgrammeEntry>>
{
    public final int limit;
    public final int offset;
    public final long date;
    public final Context context;

    public ProgramLoader(final Context context, final int offset, final int limit, final long dateSeconds) {
        super(context);
        this.limit = limit;
        this.offset = offset;
        this.date = dateSeconds;
        this.context = context;
    }
}
