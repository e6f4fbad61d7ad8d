/*
 * Maps swipes seen by the series list's gesture detector to the details activity's navigation
 * panel: a left swipe shows it and a right swipe hides it. onSwipe returns true for every
 * direction.
 */
package app.series;

import com.fenvivan.fenvivan.OnSwipeListener;
import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;

public class SwipeNavigationListener extends OnSwipeListener {

    public final ChannelDetailsActivity activity;

    public SwipeNavigationListener(SeriesDetailsFragment fragment, ChannelDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onSwipe(OnSwipeListener.Direction swipeDirection) {
        if (swipeDirection == OnSwipeListener.Direction.left) {
            activity.navigation.setPanelVisible(true);
        }
        if (swipeDirection == OnSwipeListener.Direction.right) {
            activity.navigation.setPanelVisible(false);
        }
        return true;
    }
}
