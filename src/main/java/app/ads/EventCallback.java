/*
 * Callback receiving a named event together with a Bundle of values.
 */
package app.ads;

import android.os.Bundle;

public interface EventCallback {
    void onEvent(String str, Bundle bundle);
}
