// Stand-in for an AdMob SDK internal (obfuscated d9.rc0, a listener): only the members the app's files call.
package d9;

public class rc0 {
}
