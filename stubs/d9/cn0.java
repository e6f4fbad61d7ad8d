// Stand-in for an AdMob SDK internal (obfuscated d9.cn0, a controller): only the members the app's files call.
package d9;

public class cn0 {
    public void a() {
    }
}
