// Stand-in for an AdMob SDK internal (obfuscated d9.p7_2, a listener): only the members the app's files call.
package d9;

public class p7_2 {
}
