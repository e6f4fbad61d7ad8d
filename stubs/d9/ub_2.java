// Stand-in for an ExoPlayer copy inside the ads SDK (obfuscated d9.ub_2, a data source factory): only the members the app's files call.
package d9;

public interface ub_2 {
    vb_2 zza_2();
}
