package ui.channels;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;

import app.util.ActivePlaylist;
import app.util.AppUtils;

import java.util.List;

import com.fenvivan.fenvivan.database.entity.ProgrammeEntry;

/**
 * Lists one channel's programme entries. Each row gets a past/current indicator, a status-and-time
 * line and a duration. The listed channel is matched against the playing one by name and source.
 */
public class ProgramListAdapter extends ArrayAdapter<ProgrammeEntry>
{
    public final boolean live;
    public final Activity activity;
    public final List<ProgrammeEntry> programs;
    public final String channelName;
    public final String channelSource;

    public final String currentChannelName;
    public final String currentChannelSource;

    public View indicatorView;

    public ProgramListAdapter(Activity activity, List<ProgrammeEntry> programs, boolean live,String channelName, String channelSource, String currentChannelName, String currentChannelSource)
    {
        // Send to super the list
        super(activity, 0, programs);

        this.programs = programs;
        this.activity = activity;

        this.live = live;
        // Nulls become "" so the equals checks in getView cannot throw. Two null names therefore
        // compare equal.
        this.channelName = channelName != null ? channelName : "";
        this.channelSource = channelSource != null ? channelSource : "";
        this.currentChannelName = currentChannelName != null ? currentChannelName : "";
        this.currentChannelSource = currentChannelSource != null ? currentChannelSource : "";
    }

    /**
     * Times are in seconds and both ends are inclusive. With start 100 and end 200, now = 200
     * gives true and now = 201 gives false.
     */
    public final boolean isAiring(long start, long end)
    {
        if (start <= AppUtils.nowSeconds()) {
            return end >= AppUtils.nowSeconds();
        }

        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Reuse the recycled view or inflate a new one
        View itemView = convertView;

        if (itemView == null) {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_program_guide_item, parent, false);
        }

        // Gets the ProgrammeEntry object from the ArrayAdapter at the appropriate position
        ProgrammeEntry entry = getItem(position);

        if (entry != null) {
            long start = entry.start;
            long end = entry.end;

            // Duration in seconds. For example, start 1000 and end 6400 give 5400.
            int duration = (int)(end - start);
            String title = AppUtils.trimOrEmpty(entry.title);

            // Because this is a field, it only refers to the row bound most recently.
            indicatorView = itemView.findViewById(R.id.program_indicator);

            TextView programTitleView = itemView.findViewById(R.id.program_title);
            programTitleView.setText(entry.title);

            TextView programTimeView = itemView.findViewById(R.id.program_time);

            String startTime = AppUtils.formatTime(getContext(), start);
            String endTime = AppUtils.formatTime(getContext(), end);

            String today = AppUtils.formatDayLabel(start);

            // Playback state is read only when this list is the playing channel inside
            // ChannelDetailsActivity. Otherwise the defaults (-1, false, "") leave rows unselected
            // unless a start time is -1.
            boolean isCurrentChannel = channelName.equals(currentChannelName) && channelSource.equals(currentChannelSource);

            long broadcastStart = -1;
            boolean revertEnabled = false;
            String broadcastName = "";
            int broadcastType = -1;
            boolean indefiniteTime = false;
            if (activity instanceof ChannelDetailsActivity) {
                ChannelDetailsActivity detailsActivity = (ChannelDetailsActivity)activity;

                if (isCurrentChannel) {
                    broadcastStart = ActivePlaylist.getInstance().getBroadcastStart();
                    broadcastName = ActivePlaylist.getInstance().getBroadcastName();
                    indefiniteTime = detailsActivity.indefiniteTime;
                    revertEnabled = detailsActivity.revertEnabled;
                    broadcastType = detailsActivity.broadcastType;
                }
            }

            // Visibility is reset first, because a recycled row may still be GONE from a future
            // programme.
            indicatorView.setVisibility(View.VISIBLE);

            if (AppUtils.nowSeconds() > end) { // Previous
                indicatorView.setBackgroundColor(getContext().getResources().getColor(R.color.epg_previous));
            } else if (isAiring(start, end)) { // Current
                indicatorView.setBackgroundColor(getContext().getResources().getColor(R.color.epg_current));
            } else { // Future
                indicatorView.setVisibility(View.GONE);
            }

            // A row is selected when its start time equals the broadcast start. For
            // indefinite-time broadcasts the fallback matches the title, which must contain the
            // indefinite-time label and equal broadcastName.
            boolean selectItem = (start == broadcastStart);

            if (!selectItem && indefiniteTime) {
                if (title.contains(getContext().getString(R.string.details_search_indefinite_time)) && title.equals(broadcastName)) {
                    selectItem = true;
                }
            }

            SpannableString spannableString;

            if (selectItem) {
                String status;

                // Status priority: playing (current channel, revert off, broadcastType not 2),
                // then indefinite, then live, then catch-up.
                if (isCurrentChannel && !revertEnabled && broadcastType != 2) { // is current channel and not revert enabled
                    status = getContext().getResources().getString(R.string.details_program_status_playing);
                } else if (indefiniteTime) {
                    status = getContext().getResources().getString(R.string.details_program_status_indefinite);
                } else if (live) {
                    status = getContext().getResources().getString(R.string.details_program_status_live);
                } else {
                    status = getContext().getResources().getString(R.string.details_program_status_catchup);
                }

                // The layout is "status / start – end". Non-breaking spaces around the fullwidth
                // hyphen keep the time range on one line.
                String time = status + " / " + startTime + "\u00A0\uFF0D\u00A0" + endTime;
                spannableString = new SpannableString(time);

                if (isCurrentChannel) {
                    // Only the status prefix is styled, from index 0 to status.length().
                    spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.epg_playing_item), 0, status.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                // For unselected rows: an airing row shows live or catch-up, a row whose end falls
                // today shows replay, and any other row shows the day label of its start.
                if (isAiring(start, end)) {
                    String status = live ? getContext().getResources().getString(R.string.details_program_status_live) : getContext().getResources().getString(R.string.details_program_status_catchup);
                    String text = status + " / " + startTime + "\u00A0\uFF0D\u00A0" + endTime;
                    spannableString = new SpannableString(text);
                } else if (AppUtils.isToday(end)) {
                    String status = getContext().getResources().getString(R.string.details_program_status_replay);
                    String text = status + " / " + startTime + "\u00A0\uFF0D\u00A0" + endTime;
                    spannableString = new SpannableString(text);
                } else {
                    String text = today + " / " + startTime + "\u00A0\uFF0D\u00A0" + endTime;
                    spannableString = new SpannableString(text);
                }
            }

            programTimeView.setText(spannableString);

            TextView programDurationView = itemView.findViewById(R.id.program_duration);

            String durationText;

            // For example, 5400 s gives 1 hour and 30 minutes, and 7200 s gives 2 hours and 0
            // minutes.
            int totalMinutes = duration % 3600 / 60;
            int totalHours = duration / 3600;

            // More than 24 hours shows the indefinite-time text. Exactly 24 hours is still
            // formatted.
            if (totalHours > 24) {
                durationText = getContext().getResources().getString(R.string.details_search_indefinite_time);
            } else {
                try {
                    if (totalHours == 0) { // minutos
                        // The plural words are picked by indexing the arrays with the count. An
                        // array shorter than the count, or a negative duration, lands in the catch
                        // below and shows the indefinite-time text.
                        durationText = totalMinutes + " " + getContext().getResources().getStringArray(R.array.minutes_plural)[totalMinutes];
                    } else if (totalMinutes == 0) { // en punto
                        durationText = totalHours + " " + getContext().getResources().getStringArray(R.array.hours_plural)[totalHours];
                    } else { // horas y minutos
                        durationText = totalHours + " " + getContext().getResources().getStringArray(R.array.hours_plural)[totalHours] + " " +  totalMinutes + " " + getContext().getResources().getStringArray(R.array.minutes_plural)[totalMinutes];
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                    durationText = getContext().getResources().getString(R.string.details_search_indefinite_time);
                }
            }

            programDurationView.setText(durationText);
        }

        // Finally return the view for this programme record
        return itemView;
    }
}
