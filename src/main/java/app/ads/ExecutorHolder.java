/*
 * Holds one shared ProviderFactory, created once when the class initializes.
 */
package app.ads;

public final class ExecutorHolder {
    public static final ProviderFactory executor = new ProviderFactory(3);
}
