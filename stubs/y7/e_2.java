// Stand-in for an AdMob mediation API internal (obfuscated y7.e_2): only the members the app's files call.
package y7;

public interface e_2 {
}
