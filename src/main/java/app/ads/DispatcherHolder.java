/*
 * Holds one shared Dispatcher, created once when the class initializes.
 */
package app.ads;

public final class DispatcherHolder {
    public static final Dispatcher dispatcher = new Dispatcher(2);
}
