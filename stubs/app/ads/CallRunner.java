// Stand-in for an AdMob SDK internal (runs a call with strict-mode relaxed): only the members the app's files call.
package app.ads;

import java.util.concurrent.Callable;

public class CallRunner {
    public static Object run(Callable<?> callable) {
        try {
            return callable.call();
        } catch (Exception e) {
            return null;
        }
    }
}
