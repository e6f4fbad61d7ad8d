// Stand-in for an AdMob SDK internal (obfuscated d9.b02, a network error): only the members the app's files call.
package d9;

public class b02 extends Exception {
}
