// Stand-in for an AdMob SDK internal (obfuscated l1.i_2, dispatches an event): only the members the app's files call.
package l1;

public class i_2 implements Runnable {
    public i_2(app.mediation.MediationAdapter owner, d9.g8_2 event) {
    }

    @Override
    public void run() {
    }
}
