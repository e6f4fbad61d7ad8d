// Stand-in for an AdMob mediation API internal (obfuscated y7.m_2, a mediation ad): only the members the app's files call.
package y7;

public class m_2 {
}
