// Stand-in for an AdMob SDK internal (obfuscated d9.zc1, a listenable future): only the members the app's files call.
package d9;

import java.util.concurrent.Executor;

public class zc1 {
    public void a(Runnable listener, Executor executor) {
    }

    public zc1 g(Object function, Executor executor) {
        return this;
    }
}
