// Stand-in for an AdMob SDK internal (obfuscated d9.ot, a JavaScript engine): only the members the app's files call.
package d9;

public class ot {
    public void M() {
    }
}
