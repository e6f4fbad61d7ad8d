// Stand-in for an AdMob SDK internal (obfuscated d9.cq0, reports a failure): only the members the app's files call.
package d9;

public class cq0 {
    public cq0(tc1 callback) {
    }
}
