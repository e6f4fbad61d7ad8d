// Stand-in for an ExoPlayer copy inside the ads SDK (obfuscated d9.v40, a factory): only the members the app's files call.
package d9;

public class v40 {
    public Object c;
    public Object p;
    public Object q;
}
