/*
 * Client-side binder proxy for the remote signal generator interface, named by its descriptor
 * string.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;

import app.dynamic.RemoteObject;

import com.google.android.gms.internal.ads.zzcfr;

public final class SignalGeneratorProxy extends BaseProxy implements SignalGenerator {
  public SignalGeneratorProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.signals.ISignalGenerator");
  }

  @Override
  public final void generateSignals(RemoteObject _request, zzcfr _webContentUrl, SignalCallback _signalGenerator) {
    // Writes the request, content URL and callback in that order and sends them as transaction 1.
    // This write order must match the order the remote side reads them.
    Parcel parcel = obtainData();
    ParcelUtils.writeInterface(parcel, _request);
    ParcelUtils.writeParcelable(parcel, _webContentUrl);
    ParcelUtils.writeInterface(parcel, _signalGenerator);
    sendTransaction(1, parcel);
  }
}
