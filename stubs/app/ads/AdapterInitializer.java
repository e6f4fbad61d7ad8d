// Stand-in for an AdMob SDK internal (initializes rewarded mediation adapters): only the members the app's files call.
package app.ads;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AdapterInitializer {
    public Context context;
    public CallbackHolder callbackHolder;
    public AdapterProvider adapterProvider;

    public static class CallbackHolder {
        public WeakReference<Object> callback = new WeakReference<>(null);
    }

    public interface AdapterProvider {
        AdapterPair getAdapter(String name, JSONObject options) throws AdapterException;
    }
}
