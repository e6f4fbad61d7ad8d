// Stand-in for an ExoPlayer copy inside the ads SDK (DataReader): only the members the app's files call.
package app.ads;

import java.io.IOException;

public interface ByteSource {
    int read(byte[] target, int offset, int length) throws IOException;
}
