// Stand-in for an ExoPlayer copy inside the ads SDK (obfuscated d9.b4_2, a factory): only the members the app's files call.
package d9;

public interface b4_2 {
    p4_2 zza_3();
}
