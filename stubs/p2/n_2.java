// Stand-in for a media-router internal (obfuscated n_2, adjusts the volume): only the members the app's files call.
package p2;

public class n_2 implements Runnable {
    public n_2(o_2 provider, int direction) {
    }

    @Override
    public void run() {
    }
}
