// Stand-in for an AdMob SDK internal (obfuscated d9.a20, its executors): only the members the app's files call.
package d9;

import java.util.concurrent.Executor;

public class a20 {
    public static final Executor f = Runnable::run;
}
