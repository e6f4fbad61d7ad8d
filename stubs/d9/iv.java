// Stand-in for an AdMob SDK internal (obfuscated d9.iv, a mediation ad wrapper): only the members the app's files call.
package d9;

public class iv {
    public iv(y7.m_2 ad) {
    }
}
