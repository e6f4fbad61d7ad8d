// Stand-in for an ExoPlayer copy inside the ads SDK (obfuscated d9.vb_2, a data source): only the members the app's files call.
package d9;

public class vb_2 {
}
