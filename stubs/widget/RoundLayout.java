// Stand-in for an AdMob SDK internal (a rounded layout): only the members the app's files call.
package widget;

import android.content.Context;
import android.widget.RelativeLayout;

public class RoundLayout extends RelativeLayout {
    public RoundLayout(Context context) {
        super(context);
    }
}
