// Stand-in for an AdMob SDK internal (obfuscated d9.v11, an ad configuration): only the members the app's files call.
package d9;

public class v11 {
}
