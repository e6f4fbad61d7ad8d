// Stand-in for an AdMob SDK internal (an ad load result): only the members the app's files call.
package app.ads;

public class AdLoadResult {
}
