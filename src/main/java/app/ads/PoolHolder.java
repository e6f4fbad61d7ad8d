/*
 * Holds a single static ObjectPool instance shared across the process.
 */
package app.ads;

public final class PoolHolder {
  public static final ObjectPool DEFAULT_POOL = new ObjectPool(2);
}
