// Stand-in for an AdMob SDK internal (obfuscated d9.w20, completes a callback): only the members the app's files call.
package d9;

public class w20 implements Runnable {
    public w20(tc1 callback) {
    }

    @Override
    public void run() {
    }
}
