// Stand-in for an ExoPlayer copy inside the ads SDK (ExtractorInput): only the members the app's files call.
package app.ads;

public interface PeekableInput {
    int read(byte[] target, int offset, int length);

    void readFully(byte[] target, int offset, int length);

    boolean readFullyInternal(byte[] target, int offset, int length, boolean allowEndOfInput);

    void readFullyNoEof(byte[] target, int offset, int length);

    boolean readFullyOptional(byte[] target, int offset, int length, boolean allowEndOfInput);

    void skipFully(int length);

    void advanceFully(int length);

    int peek(byte[] target, int offset, int length);

    int readSingleByte(int length);

    void resetPeekPosition();

    long getPeekPosition();

    long getPosition();

    long getLength();
}
