// Stand-in for an AdMob SDK internal (INativeAdImage): only the members the app's files call.
package app.ads;

import android.os.IInterface;

public interface ImageAssetBinder extends IInterface {
}
