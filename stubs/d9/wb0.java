// Stand-in for an AdMob SDK internal (obfuscated d9.wb0, a loader): only the members the app's files call.
package d9;

import java.util.concurrent.Executor;

public class wb0 {
    public Executor a = Runnable::run;

    public static void a(wb0 loader) {
    }
}
