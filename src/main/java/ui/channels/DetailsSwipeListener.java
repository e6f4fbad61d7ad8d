/*
 * Turns left and right swipes into selection moves in a ChannelDetailsActivity's program dialog.
 * Left calls moveSelection(true) and right calls moveSelection(false).
 */
package ui.channels;

import com.fenvivan.fenvivan.OnSwipeListener;
import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;

public class DetailsSwipeListener extends OnSwipeListener
{
    public final ChannelDetailsActivity activity;

    /**
     * The fragment argument is not stored; only the activity is kept.
     */
    public DetailsSwipeListener(ProgramGuideFragment programGuideFragment, ChannelDetailsActivity channelListActivity) {
        activity = channelListActivity;
    }

    @Override
    public boolean onSwipe(OnSwipeListener.Direction direction) {
        ChannelDetailsActivity detailsActivity;

        if (direction == OnSwipeListener.Direction.left) {
            detailsActivity = activity;
            detailsActivity.programDialog.moveSelection(true);
        }

        if (direction == OnSwipeListener.Direction.right) {
            detailsActivity = activity;
            detailsActivity.programDialog.moveSelection(false);
        }

        // Every swipe is reported as handled, including directions other than left and right,
        // which move nothing.
        return true;
    }
}
