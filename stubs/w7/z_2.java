// Stand-in for an AdMob SDK internal (obfuscated w7.z_2, a URL load callback): only the members the app's files call.
package w7;

public class z_2 {
    public void b(Object result) {
    }
}
