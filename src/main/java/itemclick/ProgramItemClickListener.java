package itemclick;

import android.view.View;
import android.widget.AdapterView;

import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.database.entity.ProgrammeEntry;

import app.dialog.ThreeButtonDialogFragment;
import app.util.AppUtils;
import ui.channels.ProgramGuideFragment;

/**
 * A tap on a programme of the guide: the channel takes the programme as its broadcast, and on a
 * catch-up channel a programme that has begun asks whether to watch it from the archive or live
 * (the guide answers in onFirstAction / onSecondAction).
 */
public class ProgramItemClickListener implements AdapterView.OnItemClickListener {
    public final ProgramGuideFragment fragment;

    public ProgramItemClickListener(ProgramGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProgrammeEntry programme = fragment.adapter.getItem(position);
        Channel channel = fragment.channel;
        // The programme is written onto the guide's channel before any dialog shows, so the
        // guide's answer reads it from the channel.
        channel.setBroadcastName(programme.title);
        channel.setBroadcastDescription(AppUtils.trimOrEmpty(programme.description));
        channel.setBroadcastStart(programme.start);
        channel.setBroadcastEnd(programme.end);
        // Start and end are in seconds. Example: start 3600 and end 7200 give 3600.
        channel.setBroadcastDurationInSeconds(programme.end - programme.start);

        // A programme starting exactly now counts as begun; a future one only sets the broadcast
        // and asks nothing.
        if (fragment.catchupEnabled && programme.start <= AppUtils.nowSeconds()) {
            new ThreeButtonDialogFragment(fragment).show(fragment.getChildFragmentManager(), null);
        }
    }
}
