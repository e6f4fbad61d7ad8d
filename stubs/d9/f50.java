// Stand-in for an AdMob SDK internal (obfuscated d9.f50, an ad WebView): only the members the app's files call.
package d9;

public class f50 {
    public void e0(v11 configuration, y11 response) {
    }

    public void i0() {
    }

    public Object b0() {
        return new i50();
    }
}
