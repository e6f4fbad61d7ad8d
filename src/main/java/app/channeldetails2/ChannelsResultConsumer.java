/*
 * Rx consumer that writes a search outcome into ChannelsLiveData: mode 0 publishes the result
 * list, and any other mode treats the object as an error.
 */
package app.channeldetails2;

import app.util.AppUtils;

import com.fenvivan.fenvivan.channel.Channel;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ChannelsResultConsumer implements Consumer {

    public final int mode;
    public final ChannelsLiveData target;

    public ChannelsResultConsumer(ChannelsLiveData target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0:
                target.setValue((List<Channel>) obj);
                return;
            default:
                ChannelsLiveData liveData = target;

                // In error mode the object must be a Throwable; anything else fails the cast.
                final Throwable error = (Throwable) obj;
                Objects.requireNonNull(liveData);

                // An error whose trimmed message equals this code publishes null, and every other
                // error publishes an empty list, so observers can tell the two apart.
                if (AppUtils.trimOrEmpty(error.getMessage()).equals("12003")) {
                    liveData.setValue(null);
                } else {
                    liveData.setValue(new ArrayList<Channel>());
                }
        }
    }
}
