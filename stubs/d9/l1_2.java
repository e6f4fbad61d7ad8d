// Stand-in for an AdMob SDK internal (obfuscated d9.l1_2): only the members the app's files call.
package d9;

import android.os.Handler;

public class l1_2 {
    public l1_2(app.mediation.MediationAdapter owner, Handler handler, m1_2 listener) {
    }
}
