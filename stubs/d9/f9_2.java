// Stand-in for an ExoPlayer copy inside the ads SDK (obfuscated d9.f9_2, a byte array data source): only the members the app's files call.
package d9;

public class f9_2 {
    public f9_2(byte[] data) {
    }
}
