/*
 * Sends one payload to a remote service and then disconnects. The constructor builds the client
 * with this object as both its connection callback and its failure listener. When onConnected
 * runs, it takes the service, wraps the source's payload in a request, writes the request into a
 * parcel and transacts it. The finally block then disconnects. The lock and the initialized flag
 * make the send run at most once, even if onConnected is called again.
 */
package app.ads;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.ads.zzfjn;

public final class AdsServiceConnector implements BaseGmsClient.BaseConnectionCallbacks, BaseGmsClient.BaseOnConnectionFailedListener {

    public final SignalPayloadSource payloadSource;
    public final AdsServiceClient client;
    public final Object lock = new Object();
    public boolean closed = false;
    public boolean initialized = false;

    public AdsServiceConnector(Context context, Looper looper, SignalPayloadSource payloadSource) {
        this.payloadSource = payloadSource;
        this.client = new AdsServiceClient(context, looper, this, this, 12800000);
    }

    public final void disconnect() {
        synchronized (lock) {
            // Calls disconnect only when the client is connected or connecting; otherwise it just
            // flushes pending binder commands.
            if (client.isConnected() || client.isConnecting()) {
                client.disconnect();
            }
            Binder.flushPendingCommands();
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        // no-op
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        synchronized (lock) {
            // Set before the send, so a later onConnected returns at once even if this attempt
            // threw.
            if (initialized) return;
            initialized = true;
            try {
                SignalService svc = client.getService();
                zzfjn request = new zzfjn(payloadSource.getPayload());
                Parcel data = svc.obtainData();
                ParcelUtils.writeParcelable(data, request);
                svc.transact(2, data);
            } catch (Exception ignored) {
                // errors are ignored; the client is disconnected either way
            } finally {
                // This thread already holds lock here, and disconnect takes it again. Java
                // monitors are reentrant, so this does not deadlock.
                disconnect();
            }
        }
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        // no-op
    }
}
