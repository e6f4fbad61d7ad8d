// Stand-in for an AdMob SDK internal (obfuscated d9.a60, a failure callback): only the members the app's files call.
package d9;

public interface a60 {
    void zza();
}
