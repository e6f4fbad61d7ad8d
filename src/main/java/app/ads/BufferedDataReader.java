/*
 * Wraps a ByteSource with a growable look-ahead buffer so data can be peeked before it is
 * consumed. buffer holds the bytes starting at the current read position, valid up to
 * bufferLength, and bufferPosition is the peek cursor inside it; the peek position is therefore
 * position plus bufferPosition. Reads and skips first take bytes from the front of buffer, trim
 * them off and reset the peek cursor to 0, and only then go to the source; these are the only
 * calls that advance position. Every source read passes through readFromSource, which checks for
 * thread interruption and turns an early end of input into EOFException.
 */
package app.ads;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.util.Arrays;

public final class BufferedDataReader implements PeekableInput {
    public byte[] buffer;
    public int bufferLength;
    public int bufferPosition;
    public final ByteSource dataSource;
    public long position;
    /**
     * Discard target for skipped bytes; each source read during a skip fills at most its 4096
     * bytes.
     */
    public final byte[] scratch;
    public final long streamLength;

    public BufferedDataReader(ByteSource dataSource, long position, long streamLength) {
        this.dataSource = dataSource;
        this.position = position;
        this.streamLength = streamLength;
        // Starts with 64 KiB of look-ahead room; ensureBufferCapacity grows it and trimBuffer can
        // shrink it.
        this.buffer = new byte[65536];
        this.scratch = new byte[4096];
    }

    @Override
    public final void advanceFully(int length) {
        advanceInternal(length, false);
    }

    @Override
    public final void skipFully(int length) {
        skipInternal(length, false);
    }

    @Override
    public final void readFully(byte[] target, int offset, int length) {
        readFullyInternal(target, offset, length, false);
    }

    @Override
    public final int read(byte[] target, int offset, int length) {
        // Returns whatever buffered bytes fit into length without touching the source. A source
        // read, which may give -1 at end of input, happens only when no buffered byte was taken.
        int min = 0;
        int buffered = this.bufferLength;
        if (buffered != 0) {
            min = Math.min(buffered, length);
            System.arraycopy(this.buffer, 0, target, offset, min);
            trimBuffer(min);
        }
        if (min == 0) {
            min = readFromSource(target, offset, length, 0, true);
        }
        commitBytesRead(min);
        return min;
    }

    @Override
    public final void readFullyNoEof(byte[] target, int offset, int length) {
        readFullyOptional(target, offset, length, false);
    }

    @Override
    public final boolean readFullyInternal(byte[] target, int offset, int length, boolean allowEndOfInput) {
        int read;
        int buffered = this.bufferLength;
        int succeeded = 0;
        if (buffered == 0) {
            read = 0;
        } else {
            read = Math.min(buffered, length);
            System.arraycopy(this.buffer, 0, target, offset, read);
            trimBuffer(read);
        }
        // Loops until length bytes are gathered. A -1 can only come before this call has read any
        // byte, because a later end of input throws EOFException.
        while (read < length && read != -1) {
            read = readFromSource(target, offset, length, read, allowEndOfInput);
        }
        commitBytesRead(read);
        if (read != -1) {
            succeeded = 1;
        }
        return succeeded != 0;
    }

    @Override
    public final boolean readFullyOptional(byte[] target, int offset, int length, boolean allowEndOfInput) {
        if (!advanceInternal(length, allowEndOfInput)) {
            return false;
        }
        // After advanceInternal the requested bytes are the last length bytes before the peek
        // cursor, so they are copied from there. position does not change.
        System.arraycopy(this.buffer, this.bufferPosition - length, target, offset, length);
        return true;
    }

    @Override
    public final int peek(byte[] target, int offset, int length) {
        int bytesPeeked;
        ensureBufferCapacity(length);
        int end = this.bufferLength;
        int start = this.bufferPosition;
        int available = end - start;
        // When nothing lies ahead of the cursor, one source read goes straight into buffer at the
        // cursor. Otherwise only bytes already buffered are returned, which may be fewer than
        // length.
        if (available == 0) {
            byte[] current = this.buffer;
            int readFromSource = readFromSource(current, start, length, 0, true);
            if (readFromSource == -1) {
                return -1;
            }
            this.bufferLength += readFromSource;
            bytesPeeked = readFromSource;
        } else {
            bytesPeeked = Math.min(length, available);
        }
        System.arraycopy(this.buffer, this.bufferPosition, target, offset, bytesPeeked);
        this.bufferPosition += bytesPeeked;
        return bytesPeeked;
    }

    public final boolean skipInternal(int length, boolean allowEndOfInput) {
        int min = Math.min(this.bufferLength, length);
        trimBuffer(min);
        while (min < length && min != -1) {
            // Passing -min as the offset cancels the bytesAlreadyRead shift, so each chunk lands
            // at scratch[0] and asks for at most 4096 bytes. Skipping 10000 fresh bytes reads
            // 4096, 4096, then 1808.
            min = readFromSource(this.scratch, -min, Math.min(length, min + 4096), min, false);
        }
        commitBytesRead(min);
        return min != -1;
    }

    @Override
    public final long getPosition() {
        return this.position;
    }

    @Override
    public final void resetPeekPosition() {
        this.bufferPosition = 0;
    }

    public final boolean advanceInternal(int length, boolean allowEndOfInput) {
        ensureBufferCapacity(length);
        int available = this.bufferLength - this.bufferPosition;
        // Refills until length bytes lie ahead of the cursor; with 10 bytes ahead and length 30 it
        // asks the source for 20 more. False is possible only while no byte lies ahead, since
        // otherwise end of input throws.
        while (available < length) {
            available = readFromSource(this.buffer, this.bufferPosition, length, available, allowEndOfInput);
            if (available == -1) {
                return false;
            }
            // Records the new end of valid data. The cursor moves only once every byte is present,
            // so a failed advance leaves it where it was.
            this.bufferLength = this.bufferPosition + available;
        }
        this.bufferPosition += length;
        return true;
    }

    public final void ensureBufferCapacity(int extraLength) {
        int requiredLength = this.bufferPosition + extraLength;
        byte[] current = this.buffer;
        int length = current.length;
        if (requiredLength > length) {
            // The new size is built from double the current length, passed to Numbers.constrain
            // with bounds 64 KiB and 512 KiB above the requirement. copyOf keeps the existing
            // bytes.
            this.buffer = Arrays.copyOf(current, Numbers.constrain(length + length, requiredLength + 65536, requiredLength + 524288));
        }
    }

    @Override
    public final long getPeekPosition() {
        return this.position + this.bufferPosition;
    }

    public final void trimBuffer(int bytesToTrim) {
        int remaining = this.bufferLength - bytesToTrim;
        this.bufferLength = remaining;
        this.bufferPosition = 0;
        byte[] current = this.buffer;
        byte[] target = current;
        // Shrinks the array once it is more than 512 KiB larger than the bytes kept: a 1 MiB array
        // keeping 1000 bytes is replaced by one of 66536 bytes.
        if (remaining < current.length - 524288) {
            target = new byte[remaining + 65536];
        }
        System.arraycopy(current, bytesToTrim, target, 0, remaining);
        this.buffer = target;
    }

    @Override
    public final long getLength() {
        return this.streamLength;
    }

    public final int readFromSource(byte[] target, int offset, int length, int bytesAlreadyRead, boolean allowEndOfInput) {
        try {
            // Interruption is checked, and the flag cleared, before each source read. A cancelled
            // thread therefore stops with InterruptedIOException at the next refill.
            if (Thread.interrupted()) {
                throw new InterruptedIOException();
            }
            int bytesRead = this.dataSource.read(target, offset + bytesAlreadyRead, length - bytesAlreadyRead);
            if (bytesRead != -1) {
                return bytesAlreadyRead + bytesRead;
            }
            // End of input comes back as -1 only when it is allowed and nothing has been read yet
            // in this request. A partial fill throws EOFException.
            if (bytesAlreadyRead == 0 && allowEndOfInput) {
                return -1;
            }
            throw new EOFException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void commitBytesRead(int bytesRead) {
        // A -1 marks end of input and must not move position backwards.
        if (bytesRead != -1) {
            this.position += bytesRead;
        }
    }

    @Override
    public final int readSingleByte(int length) {
        // Consumes one byte, taken from the buffer if one is there, otherwise read from the source
        // into scratch. Returns the count, or -1 at end of input.
        int min = Math.min(this.bufferLength, 1);
        trimBuffer(min);
        if (min == 0) {
            min = readFromSource(this.scratch, 0, Math.min(1, 4096), 0, true);
        }
        commitBytesRead(min);
        return min;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
