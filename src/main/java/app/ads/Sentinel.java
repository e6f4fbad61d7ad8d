/*
 * Value type whose instances all compare equal to each other.
 */
package app.ads;

import java.util.Objects;

public final class Sentinel {
  private static final float VAL = -3.4028235E38f; // -Float.MAX_VALUE
  private static final long NUM = -9223372034707292159L;

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof Sentinel)) {
      return false;
    }
    Sentinel sentinel = (Sentinel) other;
    Objects.requireNonNull(sentinel);
    return true;
  }

  @Override
  public final int hashCode() {
    // The hash mixes only constants, so every instance hashes the same. This matches equals, which
    // treats any two Sentinels as equal.
    int num = (int) NUM;
    return ((((num * 31 + num) * 31 + num) * 31 + Float.floatToIntBits(VAL)) * 31) + Float.floatToIntBits(VAL);
  }
}
