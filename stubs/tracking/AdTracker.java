// Stand-in for an AdMob SDK internal (an ad tracker): only the members the app's files call.
package tracking;

public class AdTracker {
}
