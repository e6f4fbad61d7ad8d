// Stand-in for an AdMob SDK internal (obfuscated d9.qc0, a listener): only the members the app's files call.
package d9;

public class qc0 {
}
