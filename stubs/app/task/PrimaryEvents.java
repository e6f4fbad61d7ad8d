// Stand-in for an ads SDK internal (range events): only the members the app's files call.
package app.task;

public class PrimaryEvents {
    public static class Dispatcher {
        public Listener listener;
    }

    public interface Listener {
        void onPrimaryRange(String key, long from, long to);
    }
}
