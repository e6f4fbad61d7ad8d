package app.ads;

/**
 * Void callback.
 */
public interface Callback2 {
  void invoke();
}
