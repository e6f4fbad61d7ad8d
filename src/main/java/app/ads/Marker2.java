package app.ads;

/**
 * Marker interface.
 */
public interface Marker2 {
}
