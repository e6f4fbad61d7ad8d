// Stand-in for an AdMob SDK internal (holds a weak listener): only the members the app's files call.
package app.ads;

import java.lang.ref.WeakReference;

public class ListenerSource {
    public WeakReference<Object> listenerRef = new WeakReference<>(null);
}
