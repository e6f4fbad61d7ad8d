// Stand-in for an AdMob SDK internal (obfuscated d9.hl, the start-up listener): only the members the app's files call.
package d9;

public class hl {
    public hl(il mobileAds) {
    }
}
