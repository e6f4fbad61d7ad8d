package app.ads;

import app.text.Messages;

/**
 * The exception thrown when an invalid UTF-16 String is detected.
 */

public final class UnpairedSurrogateException extends IllegalArgumentException {
  /**
   * index is the position of the unpaired char and length is the string's length. Both go into the
   * message.
   */
  public UnpairedSurrogateException(int index, int length) {
    super(
        Messages.concat(54, "Unpaired surrogate at index ", index, " of ", length));
  }
}
