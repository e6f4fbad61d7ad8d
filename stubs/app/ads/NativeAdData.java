// Stand-in for an AdMob SDK internal (a native ad's AdChoices data): only the members the app's files call.
package app.ads;

public class NativeAdData {
    public int adChoicesPlacement;
}
