// Stand-in for an AdMob SDK internal (a listening executor): only the members the app's files call.
package app.ads;

import java.util.concurrent.Callable;

public class ListeningTaskExecutor implements TaskExecutor, ListeningExecutor {
    @Override
    public void execute(Runnable command) {
    }

    public PendingResult<?> submit(Callable<?> callable) {
        return new PendingResult<>();
    }
}
