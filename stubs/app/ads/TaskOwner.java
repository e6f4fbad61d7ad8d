// Stand-in for an AdMob SDK internal (a task owner): only the members the app's files call.
package app.ads;

import java.util.concurrent.Executor;

public class TaskOwner {
    public Executor executor;

    public void process() {
    }
}
