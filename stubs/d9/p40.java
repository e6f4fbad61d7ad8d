// Stand-in for an ExoPlayer copy inside the ads SDK (obfuscated d9.p40): only the members the app's files call.
package d9;

public class p40 extends p4_2 {
    public p40(Object c, p4_2 delegate, Object p, Object q, v40 factory, a80 listener) {
    }
}
