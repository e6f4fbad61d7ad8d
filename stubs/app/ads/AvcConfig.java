// Stand-in for an ExoPlayer copy inside the ads SDK (AvcConfig): only the members the app's files call.
package app.ads;

import java.util.ArrayList;
import java.util.List;

import bytes.ByteArrayReader;

public class AvcConfig {
    public int nalLengthSize;
    public String codecs;
    public int width;
    public int height;
    public float pixelAspectRatio;
    public List<byte[]> initializationData = new ArrayList<>();

    /**
     * Ignores data, unlike ExoPlayer.
     */
    public static AvcConfig parse(ByteArrayReader data) {
        return new AvcConfig();
    }
}
