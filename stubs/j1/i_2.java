// Stand-in for an AdMob SDK internal (obfuscated j1.i_2, runs a completion after a future): only the members the app's files call.
package j1;

public class i_2 implements Runnable {
    public i_2(d9.zc1 future, Runnable completion) {
    }

    @Override
    public void run() {
    }
}
