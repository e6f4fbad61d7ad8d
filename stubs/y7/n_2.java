// Stand-in for an AdMob mediation API internal (obfuscated y7.n_2, a mediation adapter): only the members the app's files call.
package y7;

public class n_2 {
}
