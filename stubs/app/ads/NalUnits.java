// Stand-in for an ExoPlayer copy inside the ads SDK (NalUnitUtil): only the members the app's files call.
package app.ads;

public class NalUnits {
    public static final byte[] START_CODE = {0, 0, 0, 1};
}
