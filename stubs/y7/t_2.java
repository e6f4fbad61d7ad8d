// Stand-in for an AdMob mediation API internal (obfuscated y7.t_2, a custom event listener): only the members the app's files call.
package y7;

public class t_2 {
}
