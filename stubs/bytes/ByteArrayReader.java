// Stand-in for an ExoPlayer copy inside the ads SDK (ParsableByteArray): only the members the app's files call.
package bytes;

public class ByteArrayReader {
    public byte[] data;
    public int position;
    public int limit;

    public ByteArrayReader(int length, int kind) {
        this(new byte[length], kind);
    }

    public ByteArrayReader(byte[] data, int kind) {
        this.data = data;
        this.limit = data.length;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    /**
     * Gives a negative int when the top bit is set, where ExoPlayer's ParsableByteArray throws
     * IllegalStateException.
     */
    public int readUnsignedIntToInt() {
        int result = (data[position] & 0xFF) << 24 | (data[position + 1] & 0xFF) << 16
                | (data[position + 2] & 0xFF) << 8 | (data[position + 3] & 0xFF);
        position += 4;
        return result;
    }
}
