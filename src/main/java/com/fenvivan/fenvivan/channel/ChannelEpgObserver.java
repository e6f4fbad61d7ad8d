package com.fenvivan.fenvivan.channel;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ActivePlaylist;
import app.util.AppUtils;

import com.fenvivan.fenvivan.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.rxjava3.core.SingleObserver;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Applies a background EPG result to one row and sends the adapter's one-time loaded broadcast.
 */
public class ChannelEpgObserver implements SingleObserver<Channel> {
    public final ChannelAdapter.ViewHolder holder;
    public final Channel channel;

    public ChannelEpgObserver(ChannelAdapter.ViewHolder holder, Channel channel) {
        this.holder = holder;
        this.channel = channel;
    }

    public void onSubscribe(Disposable d) {
        // Registers the load with the adapter so disposeLoads and cancelLoads can cancel it.
        holder.adapter.epgLoads.add(d);
    }

    public void onError(Throwable e) {
        e.getLocalizedMessage();
        // The row is finished with what the channel already holds, so its spinner stops and the
        // loaded broadcast is still sent.
        onSuccess(channel);
    }

    public void onSuccess(Channel loadChannel) {
        // The row was recycled for another channel while this load ran; applying the result would
        // show the wrong channel's data.
        if (this.holder.channelId != channel.getId()) {
            return;
        }

        channel.setEpgChannelId(loadChannel.getEpgChannelId());
        channel.setEpgTimeShift(loadChannel.getEpgTimeShift());
        channel.setBroadcastName(loadChannel.getBroadcastName());
        channel.setBroadcastDescription(loadChannel.getBroadcastDescription());
        channel.setBroadcastStart(loadChannel.getBroadcastStart());
        channel.setBroadcastEnd(loadChannel.getBroadcastEnd());
        channel.setBroadcastDurationInSeconds(loadChannel.getBroadcastDurationInSeconds());
        // The channel keeps its own logo, and the EPG image is used only when the channel has
        // none.
        if (channel.getImage().isEmpty()) {
            channel.setImage(loadChannel.getImage());
        }

        ActivePlaylist.loadImage(holder.logo, channel.getImage());

        // VOD layouts and non-live items show no broadcast line or progress bar.
        if (holder.adapter.layoutMode == 2 || holder.adapter.layoutMode == 3) {
            // Nothing to show
        } else if (channel.getItemType() != 0) {
            // Nothing to show
        } else {
            if (!channel.getBroadcastName().isEmpty()) {
                holder.broadcastText.setTextColor(holder.root.getContext().getResources().getColor(R.color.teal_200));
                holder.broadcastText.setText(channel.getBroadcastName());
            } else {
                holder.broadcastText.setTextColor(holder.root.getContext().getResources().getColor(R.color.light_gray));
            }

            long startSeconds = channel.getBroadcastStart();
            long durationSeconds = channel.getBroadcastDurationInSeconds();

            if (startSeconds > 0 || durationSeconds > 0) {
                holder.broadcastProgress.setVisibility(View.VISIBLE);

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.broadcastProgress.getLayoutParams();
                // Progress width is the whole-percent part of the elapsed time times the row
                // width. Example: start 1000, now 1900, duration 3600 gives 900 * 100 / 3600 = 25,
                // and a row 400 px wide gives 100 px. Past the end the bar stays the row's width.
                long elapsedSeconds = AppUtils.nowSeconds() - startSeconds;
                int progressWidth = 0;
                if (elapsedSeconds > 0 && durationSeconds > 0) {
                    progressWidth = (int) ((Math.min(elapsedSeconds, durationSeconds) * 100 / durationSeconds) * holder.root.getWidth() / 100);
                }

                // Keeps at least 1 px, since a width of 0 would let the layout size the bar its
                // own way instead of as an empty bar.
                if (progressWidth <= 0) {
                    progressWidth = 1;
                }

                layoutParams.width = progressWidth;
                holder.broadcastProgress.setLayoutParams(layoutParams);
            }
        }

        // Cancels the delayed spinner so it does not appear after the data has arrived.
        holder.loadingSpinner.removeCallbacks(holder.showSpinnerRunnable);
        holder.container.setVisibility(View.INVISIBLE);

        // The loaded broadcast is sent once per list set, on the first row that finishes loading.
        if (!holder.adapter.loadedNotified) {
            LocalBroadcastManager.getInstance(holder.root.getContext()).sendBroadcast(holder.adapter.channelLoadedIntent);
            holder.adapter.loadedNotified = true;
        }
    }
}
