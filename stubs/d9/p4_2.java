// Stand-in for an ExoPlayer copy inside the ads SDK (obfuscated d9.p4_2): only the members the app's files call.
package d9;

public class p4_2 {
}
