/*
 * Throttles SurfaceTexture frame-available events. A listener is notified through the main-thread
 * handler only while the gate is armed, or once the timestamp has moved at least the interval away
 * from the last notified frame.
 */
package app.ads;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;

import util.MainThread;

import java.util.concurrent.TimeUnit;

/**
 * All frame timestamps should be separated by a fixed interval.
 */
@TargetApi(14)
public final class FrameTimestampGate {
  public long intervalNanos;
  public boolean ready;
  public long lastTimestamp;
  public final int mode;

  /**
   * Mode 1 starts with interval 0 and unarmed. Other modes read the interval in milliseconds from
   * the flag config and convert it to nanoseconds, so 33 ms becomes 33,000,000 ns.
   */
  public FrameTimestampGate(int mode) {
    this.mode = mode;
    switch (mode) {
      case 1: {
        break;
      }
      default: {
        TimeUnit milliseconds = TimeUnit.MILLISECONDS;
        FlagSpec<Long> spec = AdFlags.frameInterval;
        long interval = AdConfig.instance.flags.get(spec);
        this.intervalNanos = milliseconds.toNanos(interval);
        this.ready = true;
        break;
      }
    }
  }

  /**
   * Mode 0 only re-arms the gate. Other modes zero the interval and the last timestamp, and with
   * interval 0 every later frame passes the distance check.
   */
  public final void reset() {
    switch (this.mode) {
      case 0: {
        this.ready = true;
        break;
      }
      default: {
        this.intervalNanos = 0L;
        this.lastTimestamp = 0L;
        this.ready = false;
        break;
      }
    }
  }

  public void onFrameAvailable(SurfaceTexture surfaceTexture, FrameAvailableListener listener) {
    if (listener == null) {
      return;
    }
    long timestamp = surfaceTexture.getTimestamp();
    // Disarms the gate and records this frame's timestamp, so the next frame is measured from this
    // one.
    if (this.ready || Math.abs(timestamp - this.lastTimestamp) >= this.intervalNanos) {
      this.ready = false;
      this.lastTimestamp = timestamp;
      MainThread.handler.post(new FrameAvailableTask(listener));
    }
  }

  public long computeDelay(long delayTime) {
    return this.intervalNanos + Math.max(0L, (this.lastTimestamp + -529L) * 1000 * 1000 / delayTime);
  }
}
