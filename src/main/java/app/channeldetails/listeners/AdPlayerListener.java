package app.channeldetails.listeners;

import android.view.View;

import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;

/**
 * Reacts to ad callbacks: one closes the ad, the other shows the ad container.
 */
public class AdPlayerListener extends p7.b_2
{
    public final ChannelDetailsActivity activity;

    public AdPlayerListener(ChannelDetailsActivity ChannelDetailsActivity)
    {
        super();
        activity = ChannelDetailsActivity;
    }

    @Override
    public void b() {
        activity.onAdClosed();
    }

    @Override
    public void e() {
        // Skips UI work once the activity is finishing, and shows the container only for an ad
        // view with a known size.
        if (!activity.isFinishing()) {
            p7.j_2 activity_q0 = activity.adView;
            if (activity_q0 != null && activity_q0.getAdSize() != null) {
                activity.binding.adContainer.setVisibility(View.VISIBLE);
            }
        }
    }
}
