// Stand-in for a media SDK internal (sequenceable loader): only the members the app's files call.
package loading;

public interface Loader {
    long getBufferedPosition();

    long getNextLoadPosition();

    boolean continueLoading(long positionUs);

    boolean isLoading();

    void reevaluateBuffer(long positionUs);
}
