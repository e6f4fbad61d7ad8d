package app.ads;

import android.os.IBinder;
import android.os.Parcel;

import app.dynamic.RemoteObject;

import com.google.android.gms.internal.ads.zzcfr;

public final class SignalGeneratorProxy extends BaseBinderProxy implements SignalGenerator {
  public SignalGeneratorProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.signals.ISignalGenerator");
  }

  @Override
  public final void generateSignals(RemoteObject _request, zzcfr _webContentUrl, SignalCallback _signalGenerator) {
    Parcel parcel = obtainData();
    ParcelHelper.writeBinder(parcel, _request);
    ParcelHelper.writeParcelable(parcel, _webContentUrl);
    ParcelHelper.writeBinder(parcel, _signalGenerator);
    transact(1, parcel);
  }
}
