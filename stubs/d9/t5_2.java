// Stand-in for an ExoPlayer copy inside the ads SDK (obfuscated d9.t5_2, a flag set): only the members the app's files call.
package d9;

public class t5_2 {
    public int a() {
        return 0;
    }

    public int b(int index) {
        return 0;
    }
}
