// Stand-in for an AdMob SDK internal (obfuscated d9.jy0, a signal source): only the members the app's files call.
package d9;

public interface jy0 {
    zc1 zza();
}
