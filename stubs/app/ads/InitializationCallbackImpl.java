// Stand-in for an AdMob SDK internal (the initialization callback): only the members the app's files call.
package app.ads;

import java.util.List;

public abstract class InitializationCallbackImpl extends InitializationCallbackStub {
    public void onInitializationComplete(List<?> statuses) {
    }
}
