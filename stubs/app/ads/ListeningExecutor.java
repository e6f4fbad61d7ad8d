// Stand-in for an AdMob SDK internal (a listening executor): only the members the app's files call.
package app.ads;

import java.util.concurrent.Executor;

public interface ListeningExecutor extends Executor {
}
