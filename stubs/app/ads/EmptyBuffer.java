// Stand-in for a protobuf-lite internal as bundled in the ads SDK (Internal.EMPTY_BYTE_BUFFER): only the members the app's files call.
package app.ads;

import java.nio.ByteBuffer;

public class EmptyBuffer {
    public static final ByteBuffer EMPTY_BYTE_BUFFER = ByteBuffer.wrap(new byte[0]);
}
