/*
 * Callback that receives frame timestamps in nanoseconds and a final end signal.
 */
package app.ads;

/**
 * Frame callbacks.
 */
public interface FrameListener {
  void onFrame(long timestampNano);

  void onEnd();
}
