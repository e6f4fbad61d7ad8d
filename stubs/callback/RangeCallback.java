// Stand-in for an ads SDK internal (a range callback): only the members the app's files call.
package callback;

public interface RangeCallback {
    void onRange(String key, long from, long to);
}
