// Stand-in for an AdMob SDK internal (obfuscated d9.i50): only the members the app's files call.
package d9;

public class i50 {
    public void r() {
    }
}
