// Stand-in for an AdMob SDK internal (a runtime component): only the members the app's files call.
package app.ads;

import android.content.Context;

public class RuntimeComponent {
    public RuntimeComponent(Context context) {
    }
}
