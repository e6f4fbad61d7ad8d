/*
 * Supplies the set that SetModule.provideSet builds from a Context2 from contextProvider and the
 * shared background executor. Null from either source becomes a NullPointerException rather than a
 * null result.
 */
package app.ads;

import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Provides the set built from a {@link Context2} and the background executor.
 */

public final class SetProvider implements Provider {

    /**
     * This holds the count passed to the constructor.
     */
    public final int id;

    /**
     * Source of the {@link Context2}.
     */
    public final InstanceProvider<Context2> contextProvider;

    /**
     * Source of the executor.
     */
    public final InstanceProvider<Executor> executorProvider;

    /**
     * Every branch of the switch makes the same assignments, so count only sets id. The module
     * argument is not stored.
     */
    public SetProvider(SetModule module, InstanceProvider contextProvider, InstanceProvider executorProvider, int count) {
        this.id = count;
        switch (count)
        {
            case 1: this.contextProvider = contextProvider; this.executorProvider = executorProvider; break;
            case 2: this.contextProvider = contextProvider; this.executorProvider = executorProvider; break;
            case 3: this.contextProvider = contextProvider; this.executorProvider = executorProvider; break;
            case 4: this.contextProvider = contextProvider; this.executorProvider = executorProvider; break;
            case 5: this.contextProvider = contextProvider; this.executorProvider = executorProvider; break;
            case 6: this.contextProvider = contextProvider; this.executorProvider = executorProvider; break;
            case 7: this.contextProvider = contextProvider; this.executorProvider = executorProvider; break;
            case 8: this.contextProvider = contextProvider; this.executorProvider = executorProvider; break;
            default: this.contextProvider = contextProvider; this.executorProvider = executorProvider; break;
        }
    }

    @Override
    public final Object get() {
        Context2 context2 = contextProvider.get();
        // The executor comes from the static AdExecutors.background field.
        ListeningExecutor executor = AdExecutors.background;
        // Reports a null executor here with a clear message, before it can reach provideSet.
        Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");

        Set set = SetModule.provideSet(context2, executor);
        // A null result from provideSet fails with this message instead of being returned.
        Objects.requireNonNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return set;
    }
}
