// Stand-in for an AdMob SDK internal (IMediaContent): only the members the app's files call.
package app.ads;

import android.os.IInterface;

public interface MediaContent extends IInterface {
}
