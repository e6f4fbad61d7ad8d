/*
 * Decodes binder transactions for a native custom template ad and answers them from the AdView
 * this stub must be. Each handled code reads its arguments from the request parcel and acts on the
 * view's assets, engine or context. It writes the no-exception header and then any result into the
 * reply. Unknown codes return false.
 */
package app.ads;

import android.content.Context;
import android.os.Parcel;
import android.view.View;

import androidx.collection.SimpleArrayMap;

import app.container.ArrayMap;
import app.dynamic.ObjectHolder;
import app.dynamic.WrappedObject;
import app.internal.AdsServices;
import app.logging.AdLog;

import java.util.Arrays;
import java.util.List;

public abstract class CustomTemplateAdStub extends Binder2 implements CustomTemplateAd {
  public CustomTemplateAdStub() {
    // The descriptor string names the interface that this binder answers for.
    super("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
  }

  @Override
  public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
    switch (i) {
      case 1: {
        String key = parcel.readString();
        NativeAdAssets assets = ((AdView) this).assets;
        SimpleArrayMap<String, String> stringAssets;
        // The lock covers only reading the map reference; the lookup below runs after it is
        // released.
        synchronized (assets) {
          stringAssets = assets.stringAssets;
        }
        // A missing key gives null, which is written as a null string.
        String value = stringAssets.getOrDefault(key, null);
        parcel2.writeNoException();
        parcel2.writeString(value);
        break;
      }
      case 2: {
        String key2 = parcel.readString();
        NativeAdAssets assets = ((AdView) this).assets;
        SimpleArrayMap<String, ImageAsset> imageAssets;
        synchronized (assets) {
          imageAssets = assets.imageAssets;
        }
        ImageAssetBinder value2 = imageAssets.getOrDefault(key2, null);
        parcel2.writeNoException();
        ParcelUtils.writeInterface(parcel2, value2);
        break;
      }
      case 3: {
        AdView adView = (AdView) this;
        NativeAdAssets imageOwner = adView.assets;
        SimpleArrayMap imageAssets;
        synchronized (imageOwner) {
          imageAssets = imageOwner.imageAssets;
        }
        NativeAdAssets stringOwner = adView.assets;
        SimpleArrayMap stringAssets;
        synchronized (stringOwner) {
          stringAssets = stringOwner.stringAssets;
        }
        // Image asset names first, then text asset names.
        String[] names = new String[imageAssets.size() + stringAssets.size()];
        int out = 0;
        for (int k = 0; k < imageAssets.size(); k++) {
          names[out++] = (String) imageAssets.keyAt(k);
        }
        for (int k = 0; k < stringAssets.size(); k++) {

          names[out++] = (String) stringAssets.keyAt(k);
        }
        List allAssetNames = Arrays.asList(names);
        parcel2.writeNoException();
        parcel2.writeStringList(allAssetNames);
        break;
      }
      case 4: {
        String templateId = ((AdView) this).assets.getCustomTemplateId();
        parcel2.writeNoException();
        parcel2.writeString(templateId);
        break;
      }
      case 5: {
        String readString = parcel.readString();
        ((AdView) this).performClick(readString);
        parcel2.writeNoException();
        break;
      }
      case 6:
        ((AdView) this).recordImpression();
        parcel2.writeNoException();
        break;
      case 7: {
        Result result = ((AdView) this).assets.getResult();
        parcel2.writeNoException();
        ParcelUtils.writeInterface(parcel2, result);
        break;
      }
      // Releases the engine and clears engine and host. Later codes 12 and 14 check for a null
      // engine, so they still work after this.
      case 8: {
        AdView adView = (AdView) this;
        AdEngine engine = adView.engine;
        if (engine != null) {
          engine.release();
        }
        adView.engine = null;
        adView.host = null;
        parcel2.writeNoException();
        break;
      }
      case 9: {
        Context context = ((AdView) this).context;
        // Wraps the context so that it can cross the binder as an interface.
        ObjectHolder wrap = new ObjectHolder<>(context);
        parcel2.writeNoException();
        ParcelUtils.writeInterface(parcel2, wrap);
        break;
      }
      case 10: {
        WrappedObject wrapper = WrappedObject.Stub.asInterface(parcel.readStrongBinder());
        boolean bound = ((AdView) this).bindView(wrapper);
        parcel2.writeNoException();
        // Booleans travel as 1 or 0.
        parcel2.writeInt(bound ? 1 : 0);
        break;
      }
      // This code always answers with a null interface.
      case 11:
        parcel2.writeNoException();
        ParcelUtils.writeInterface(parcel2, null);
        break;
      case 12: {
        AdView adView = (AdView) this;
        AdEngine engine = adView.engine;
        // The result is 1 only when there is no engine or its settings are enabled, a primary host
        // exists and there is no secondary host. For example: no engine, a primary host set and no
        // secondary host gives 1.
        boolean ready = (engine == null || engine.settings.isEnabled())
            && adView.assets.getPrimaryHost() != null
            && adView.assets.getSecondaryHost() == null;
        parcel2.writeNoException();
        parcel2.writeInt(ready ? 1 : 0);
        break;
      }
      case 13: {
        AdView adView = (AdView) this;
        WrappedObject session = adView.assets.getOmidSession();
        boolean started = false;
        // Without a session, this logs and replies 0. With a session, it hands the session to the
        // omid service, fires "onSdkLoaded" with an empty map at the primary host if there is one,
        // and replies 1.
        if (session != null) {
          AdsServices.instance.omid.zzf(session);
          if (adView.assets.getPrimaryHost() != null) {
            adView.assets.getPrimaryHost().dispatchEvent("onSdkLoaded", new ArrayMap<>());
          }
          started = true;
        } else {
          AdLog.log("Trying to start OMID session before creation.");
        }
        parcel2.writeNoException();
        parcel2.writeInt(started ? 1 : 0);
        break;
      }
      case 14: {
        WrappedObject wrapper = WrappedObject.Stub.asInterface(parcel.readStrongBinder());
        AdView adView = (AdView) this;
        Object unwrapped = ObjectHolder.unwrap(wrapper);
        // The view is attached only when the wrapper holds a View, a session exists and the engine
        // is present. Otherwise nothing happens, but the reply still reports success.
        if (unwrapped instanceof View && adView.assets.getOmidSession() != null) {
          AdEngine engine = adView.engine;
          if (engine != null) {
            engine.attachView((View) unwrapped);
          }
        }
        parcel2.writeNoException();
        break;
      }
      case 15:
        ((AdView) this).reportInteraction();
        parcel2.writeNoException();
        break;
      // Nothing is written to the reply for unknown codes.
      default:
        return false;
    }
    return true;
  }
}
