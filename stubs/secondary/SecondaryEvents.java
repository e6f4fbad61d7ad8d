// Stand-in for an ads SDK internal (range events): only the members the app's files call.
package secondary;

public class SecondaryEvents {
    public static class Dispatcher {
        public Listener listener;
    }

    public interface Listener {
        void onSecondaryRange(String key, long from, long to);
    }
}
