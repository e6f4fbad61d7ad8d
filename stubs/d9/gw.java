// Stand-in for an AdMob SDK internal (obfuscated d9.gw): only the members the app's files call.
package d9;

public class gw {
    public gw(uu listener) {
    }
}
