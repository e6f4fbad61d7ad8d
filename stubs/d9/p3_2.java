// Stand-in for an AdMob SDK internal (obfuscated d9.p3_2): only the members the app's files call.
package d9;

public class p3_2 {
}
