// Stand-in for an AdMob SDK internal (fetches SDK constants from JavaScript): only the members the app's files call.
package app.ads;

import android.content.Context;

public class JsSdkConstantsFetcher extends SdkConstantsFetcher {
    public JsSdkConstantsFetcher(Context context, JsRpcCall<?, ?> call) {
    }
}
