// Stand-in for an ExoPlayer copy inside the ads SDK (Format.Builder): only the members the app's files call.
package app.ads;

import java.util.List;

public class FormatBuilder {
    public String mimeType;
    public String codecs;
    public int width;
    public int height;
    public float pixelAspectRatio;
    public List<byte[]> initializationData;
}
