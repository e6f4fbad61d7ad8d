// Stand-in for a protobuf-lite internal as bundled in the ads SDK (ByteString): only the members the app's files call.
package app.ads;

public class ByteSequence {
    public static final ByteSequence EMPTY = new ByteSequence();
}
