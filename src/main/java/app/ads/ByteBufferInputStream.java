/*
 * Streams bytes from a sequence of ByteBuffers, one buffer at a time. The constructor walks the
 * Iterable once to count the buffers, so it must yield the same buffers on each pass. It then
 * loads the first buffer through a separate iterator. advanceBuffer caches either the buffer's
 * backing array and offset or an address from a helper. Both read methods take bytes from that
 * cache at currentPosition, and advance moves on to the next buffer when the limit is reached.
 */
package app.ads;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;

/**
 * InputStream which reads from a list of ByteBuffers. When a ByteBuffer has an accessible backing
 * array, we will use it directly for faster reads. Otherwise, we will copy individual primitive
 * values.
 *
 */
public final class ByteBufferInputStream extends InputStream {
  /**
   * Starts at -1 and rises by one on every advanceBuffer call; when it equals bufferCount, every
   * buffer has been used and reads return -1. With two buffers it is 0 after construction, 1 after
   * the first is drained, then 2.
   */
  public int bufferIndex;
  public int bufferCount;
  public Iterator<ByteBuffer> iterator;
  public ByteBuffer currentBuffer;
  public long currentAddress;
  public byte[] array;
  public int arrayOffset;
  public boolean isArray;
  public int currentPosition;

  public ByteBufferInputStream(Iterable<ByteBuffer> data) {
    this.iterator = data.iterator();
    this.bufferCount = 0;
    for (ByteBuffer buffer : data) {
      bufferCount++;
    }
    // Load the first buffer; fall back to an empty buffer when there is none.
    this.bufferIndex = -1;
    // With no buffers, advanceBuffer raises the index to 0 and returns false; bufferCount is also
    // 0, so the first read returns -1.
    if (!advanceBuffer()) {
      currentBuffer = EmptyBuffer.EMPTY_BYTE_BUFFER;
      bufferIndex = 0;
      currentPosition = 0;
      currentAddress = 0;
    }
  }

  /**
   * Advance to next ByteBuffer
   */
  public final boolean advanceBuffer() {
    bufferIndex++;
    if (!iterator.hasNext()) {
      return false;
    }
    currentBuffer = iterator.next();
    // The read position is kept here rather than in the buffer, so reads leave the buffer's own
    // position as it was.
    currentPosition = currentBuffer.position();
    if (currentBuffer.hasArray()) {
      isArray = true;
      array = currentBuffer.array();
      arrayOffset = currentBuffer.arrayOffset();
    } else {
      isArray = false;
      currentAddress = com.google.android.gms.internal.ads.y0_2.c.F(
          currentBuffer, com.google.android.gms.internal.ads.y0_2.g);
      array = null;
    }
    return true;
  }

  public final void advance(int i) {
    currentPosition += i;
    // This tests for equality, not for going past the limit, so reads must never cross the limit;
    // read(byte[]...) caps its length to make that hold.
    if (currentPosition == currentBuffer.limit()) {
      advanceBuffer();
    }
  }

  @Override
  public final int read() {
    if (bufferIndex == bufferCount) {
      return -1;
    }
    int result;
    if (isArray) {
      // Masking maps the signed byte to 0..255, which keeps -1 free to mean end of stream.
      result = array[currentPosition + arrayOffset] & 0xFF;
      advance(1);
    } else {
      result = com.google.android.gms.internal.ads.y0_2.t(currentPosition + currentAddress) & 0xFF;
      advance(1);
    }
    return result;
  }

  @Override
  public final int read(byte[] output, int offset, int length) {
    if (bufferIndex == bufferCount) {
      return -1;
    }
    // A read never spans two buffers, so it can return fewer bytes than asked. With limit 10,
    // position 7 and length 5, it returns 3.
    int currentRemaining = currentBuffer.limit() - currentPosition;
    int bytesToRead = length;
    if (length > currentRemaining) {
      bytesToRead = currentRemaining;
    }
    if (isArray) {
      System.arraycopy(array, currentPosition + arrayOffset, output, offset, bytesToRead);
      advance(bytesToRead);
    } else {
      // The buffer's position is saved and restored around the bulk get, so the buffer looks
      // unchanged to other holders.
      int pos = currentBuffer.position();
      ((Buffer) currentBuffer).position(currentPosition);
      currentBuffer.get(output, offset, bytesToRead);
      ((Buffer) currentBuffer).position(pos);
      advance(bytesToRead);
    }
    return bytesToRead;
  }
}
