// Stand-in for an AdMob SDK internal (reports an available frame): only the members the app's files call.
package app.ads;

public class FrameAvailableTask implements Runnable {
    public FrameAvailableTask(FrameAvailableListener listener) {
    }

    @Override
    public void run() {
    }
}
