// Stand-in for an ExoPlayer copy inside the ads SDK (obfuscated d9.s30, a data source): only the members the app's files call.
package d9;

public class s30 extends vb_2 {
    public s30(f9_2 source, int length, vb_2 upstream) {
    }
}
