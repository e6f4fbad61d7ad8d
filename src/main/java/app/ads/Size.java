/*
 * Immutable width and height pair, compared by value, which makes it usable as a hash key.
 */
package app.ads;

import java.util.Objects;

public final class Size {
  public final int width;
  public final int height;

  public Size(int width, int height) {
    this.width = width;
    this.height = height;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof Size)) {
      return false;
    }
    Size otherSize = (Size) other;
    Objects.requireNonNull(otherSize);
    return this.width == otherSize.width && this.height == otherSize.height;
  }

  @Override
  public final int hashCode() {
    // Equal sizes give equal hashes. For example, 2x3 gives (2 + 16337) * 31 + 3 = 506512.
    return (this.width + 16337) * 31 + this.height;
  }
}
