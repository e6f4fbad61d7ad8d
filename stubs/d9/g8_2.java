// Stand-in for an AdMob SDK internal (obfuscated d9.g8_2, an event): only the members the app's files call.
package d9;

public class g8_2 {
}
