// Stand-in for a protobuf-lite internal as bundled in the ads SDK (ByteString): only the members the app's files call.
package app.ads;

public class ProtoBytes {
    public static final ProtoBytes EMPTY = new ProtoBytes();
}
