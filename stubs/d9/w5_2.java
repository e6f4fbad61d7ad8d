// Stand-in for an ExoPlayer copy inside the ads SDK (obfuscated d9.w5_2, an iteration-finished event): only the members the app's files call.
package d9;

public interface w5_2 {
    void d(Object listener, t5_2 flags);
}
