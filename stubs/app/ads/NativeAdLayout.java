// Stand-in for an AdMob SDK internal (the AdChoices view): only the members the app's files call.
package app.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class NativeAdLayout extends RelativeLayout {
    public NativeAdLayout(Context context, NativeAdData data, RelativeLayout.LayoutParams params) {
        super(context);
    }
}
