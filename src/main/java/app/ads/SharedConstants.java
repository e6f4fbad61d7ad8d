/*
 * Holds one shared AdExecutor, created with argument 3 when the class loads.
 */
package app.ads;

public final class SharedConstants {
    public static final AdExecutor defaultExecutor = new AdExecutor(3);
}
