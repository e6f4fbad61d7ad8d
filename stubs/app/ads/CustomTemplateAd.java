// Stand-in for an AdMob SDK internal (INativeCustomTemplateAd): only the members the app's files call.
package app.ads;

import android.os.IInterface;

public interface CustomTemplateAd extends IInterface {
}
