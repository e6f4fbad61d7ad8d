// Stand-in for an AdMob SDK internal (an ad load request): only the members the app's files call.
package common;

import android.content.Context;

public class AdLoadRequest {
    public Context context;
    public String adUnitId;
    public String requestUrl;
}
