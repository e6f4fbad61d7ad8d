/*
 * Holds one width and height entry with a fluid-height flag, and parses a JSON array of such
 * entries from a JsonReader into a list.
 */
package app.ads;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents a size entry.
 */
public final class AdSize {
  public final int width;
  public final int height;
  public final boolean isFluidHeight;

  public AdSize(int width, int height, boolean isFluidHeight) {
    this.width = width;
    this.height = height;
    this.isFluidHeight = isFluidHeight;
  }

  /**
   * The reader must be positioned at an array whose elements are objects. Unknown keys are
   * skipped. A missing key leaves width or height at 0 and the flag false. An empty array gives an
   * empty list. Malformed JSON surfaces as an exception from the reader.
   */
  public static List<AdSize> parseList(JsonReader reader) throws IOException {
    List<AdSize> sizes = new ArrayList<>();
    reader.beginArray();
    while (reader.hasNext()) {
      reader.beginObject();
      int width = 0;
      int height = 0;
      boolean isFluidHeight = false;

      while (reader.hasNext()) {
        String key = reader.nextName();
        if ("width".equals(key)) {
          width = reader.nextInt();
        } else if ("height".equals(key)) {
          height = reader.nextInt();
        } else if ("is_fluid_height".equals(key)) {
          isFluidHeight = reader.nextBoolean();
        } else {
          reader.skipValue();
        }
      }
      reader.endObject();
      sizes.add(new AdSize(width, height, isFluidHeight));
    }

    reader.endArray();
    return sizes;
  }
}
