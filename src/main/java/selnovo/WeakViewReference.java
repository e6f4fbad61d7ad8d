/*
 * A weak reference typed to a View, so holding one does not keep the view from collection.
 */
package selnovo;

import android.view.View;

import java.lang.ref.WeakReference;

public class WeakViewReference extends WeakReference<View> {
    public WeakViewReference(View referent) {
        super(referent);
    }
}
