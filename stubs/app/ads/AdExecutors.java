// Stand-in for an AdMob SDK internal (its executors): only the members the app's files call.
package app.ads;

public class AdExecutors {
    public static final ListeningTaskExecutor background = new ListeningTaskExecutor();
}
