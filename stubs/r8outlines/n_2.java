// Stand-in for an AdMob SDK completion runnable that R8 placed in androidx.appcompat.widget (obfuscated n_2): only the members the app's files call.
package r8outlines;

public class n_2 implements Runnable {
    public n_2(d9.wb0 loader, d9.tc1 callback) {
    }

    @Override
    public void run() {
    }
}
