// Stand-in for an AdMob SDK internal (obfuscated d9.ch0, records a signal's time): only the members the app's files call.
package d9;

public class ch0 implements Runnable {
    public ch0(jy0 source, long startTime) {
    }

    @Override
    public void run() {
    }
}
