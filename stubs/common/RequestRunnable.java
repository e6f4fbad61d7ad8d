// Stand-in for an AdMob SDK internal (runs an ad request): only the members the app's files call.
package common;

public class RequestRunnable implements Runnable {
    public RequestRunnable(AdLoadRequest request, int kind) {
    }

    @Override
    public void run() {
    }
}
