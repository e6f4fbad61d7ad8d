// Stand-in for an ExoPlayer copy inside the ads SDK (obfuscated d9.r30): only the members the app's files call.
package d9;

public class r30 {
    public static int w;
}
