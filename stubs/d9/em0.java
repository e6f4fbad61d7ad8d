// Stand-in for an AdMob SDK internal (obfuscated d9.em0): only the members the app's files call.
package d9;

public class em0 {
}
