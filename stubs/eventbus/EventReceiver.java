// Stand-in for a Crashlytics internal (analytics event receiver): only the members the app's files call.
package eventbus;

import android.os.Bundle;

public interface EventReceiver {
    void onEvent(String name, Bundle extras);
}
