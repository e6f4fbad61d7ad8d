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
    public final byte[] scratch;
    public final long streamLength;

    public BufferedDataReader(ByteSource dataSource, long j, long j2) {
        this.dataSource = dataSource;
        this.position = j;
        this.streamLength = j2;
        this.buffer = new byte[65536];
        this.scratch = new byte[4096];
    }

    @Override
    public final void advanceFully(int i) {
        advanceInternal(i, false);
    }

    @Override
    public final void skipFully(int i) {
        skipInternal(i, false);
    }

    @Override
    public final void readFully(byte[] target, int i, int i2) {
        readFullyInternal(target, i, i2, false);
    }

    @Override
    public final int read(byte[] target, int i, int i2) {
        int min = 0;
        int i3 = this.bufferLength;
        if (i3 != 0) {
            min = Math.min(i3, i2);
            System.arraycopy(this.buffer, 0, target, i, min);
            trimBuffer(min);
        }
        if (min == 0) {
            min = readFromSource(target, i, i2, 0, true);
        }
        commitBytesRead(min);
        return min;
    }

    @Override
    public final void readFullyNoEof(byte[] target, int i, int i2) {
        readFullyOptional(target, i, i2, false);
    }

    @Override
    public final boolean readFullyInternal(byte[] target, int i, int i2, boolean z) {
        int read;
        int i3 = this.bufferLength;
        int i4 = 0;
        if (i3 == 0) {
            read = 0;
        } else {
            read = Math.min(i3, i2);
            System.arraycopy(this.buffer, 0, target, i, read);
            trimBuffer(read);
        }
        while (read < i2 && read != -1) {
            read = readFromSource(target, i, i2, read, z);
        }
        commitBytesRead(read);
        if (read != -1) {
            i4 = 1;
        }
        return i4 != 0;
    }

    @Override
    public final boolean readFullyOptional(byte[] target, int i, int i2, boolean z) {
        if (!advanceInternal(i2, z)) {
            return false;
        }
        System.arraycopy(this.buffer, this.bufferPosition - i2, target, i, i2);
        return true;
    }

    @Override
    public final int peek(byte[] target, int i, int i2) {
        int i3;
        ensureBufferCapacity(i2);
        int i4 = this.bufferLength;
        int i5 = this.bufferPosition;
        int i6 = i4 - i5;
        if (i6 == 0) {
            byte[] current = this.buffer;
            int readFromSource = readFromSource(current, i5, i2, 0, true);
            if (readFromSource == -1) {
                return -1;
            }
            this.bufferLength += readFromSource;
            i3 = readFromSource;
        } else {
            i3 = Math.min(i2, i6);
        }
        System.arraycopy(this.buffer, this.bufferPosition, target, i, i3);
        this.bufferPosition += i3;
        return i3;
    }

    public final boolean skipInternal(int i, boolean z) {
        int min = Math.min(this.bufferLength, i);
        trimBuffer(min);
        while (min < i && min != -1) {
            min = readFromSource(this.scratch, -min, Math.min(i, min + 4096), min, false);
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

    public final boolean advanceInternal(int i, boolean z) {
        ensureBufferCapacity(i);
        int i2 = this.bufferLength - this.bufferPosition;
        while (i2 < i) {
            i2 = readFromSource(this.buffer, this.bufferPosition, i, i2, z);
            if (i2 == -1) {
                return false;
            }
            this.bufferLength = this.bufferPosition + i2;
        }
        this.bufferPosition += i;
        return true;
    }

    public final void ensureBufferCapacity(int i) {
        int i2 = this.bufferPosition + i;
        byte[] current = this.buffer;
        int length = current.length;
        if (i2 > length) {
            this.buffer = Arrays.copyOf(current, Numbers.constrain(length + length, i2 + 65536, i2 + 524288));
        }
    }

    @Override
    public final long getPeekPosition() {
        return this.position + this.bufferPosition;
    }

    public final void trimBuffer(int i) {
        int i2 = this.bufferLength - i;
        this.bufferLength = i2;
        this.bufferPosition = 0;
        byte[] current = this.buffer;
        byte[] target = current;
        if (i2 < current.length - 524288) {
            target = new byte[i2 + 65536];
        }
        System.arraycopy(current, i, target, 0, i2);
        this.buffer = target;
    }

    @Override
    public final long getLength() {
        return this.streamLength;
    }

    public final int readFromSource(byte[] target, int i, int i2, int i3, boolean z) {
        try {
            if (Thread.interrupted()) {
                throw new InterruptedIOException();
            }
            int b = this.dataSource.read(target, i + i3, i2 - i3);
            if (b != -1) {
                return i3 + b;
            }
            if (i3 == 0 && z) {
                return -1;
            }
            throw new EOFException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void commitBytesRead(int i) {
        if (i != -1) {
            this.position += i;
        }
    }

    @Override
    public final int readSingleByte(int i) {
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
