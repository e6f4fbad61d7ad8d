// Stand-in for an AdMob SDK internal (obfuscated d9.ih0, a listener and its executor): only the members the app's files call.
package d9;

import java.util.concurrent.Executor;

public class ih0<T> {
    public ih0(Object listener, Executor executor) {
    }
}
