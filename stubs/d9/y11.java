// Stand-in for an AdMob SDK internal (obfuscated d9.y11, an ad response): only the members the app's files call.
package d9;

public class y11 {
}
