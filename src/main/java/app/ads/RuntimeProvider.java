/*
 * Builds a new RuntimeComponent from the context on each get call. The lazy handle is cast to
 * ContextSupplier, so it has to be one.
 */
package app.ads;

import android.content.Context;

public final class RuntimeProvider implements Provider {
    public final Lazy<Context> contextProvider;

    public RuntimeProvider(Lazy<Context> lazy) {
        this.contextProvider = lazy;
    }

    @Override
    public final Object get() {
        Context context = ((ContextSupplier) this.contextProvider).getContext();
        return new RuntimeComponent(context);
    }
}
