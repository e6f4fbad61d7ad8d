/*
 * Relays banner ad events from the Google Mobile Ads SDK to the channel details activity: a close
 * is passed on to the activity, and a load reveals the ad container.
 */
package app.channeldetails.listeners;

import android.view.View;

import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public class AdPlayerListener extends AdListener
{
    public final ChannelDetailsActivity activity;

    public AdPlayerListener(ChannelDetailsActivity ChannelDetailsActivity)
    {
        super();
        activity = ChannelDetailsActivity;
    }

    @Override
    public void onAdClosed() {
        activity.onAdClosed();
    }

    @Override
    public void onAdLoaded() {
        // The container is shown only while the activity is not finishing and its ad view has a
        // size set; otherwise nothing changes.
        if (!activity.isFinishing()) {
            AdView activity_q0 = activity.adView;
            if (activity_q0 != null && activity_q0.getAdSize() != null) {
                activity.binding.adContainer.setVisibility(View.VISIBLE);
            }
        }
    }
}
