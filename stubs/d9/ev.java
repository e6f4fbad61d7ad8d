// Stand-in for an AdMob SDK internal (obfuscated d9.ev): only the members the app's files call.
package d9;

public class ev {
    public ev(uu listener) {
    }
}
