// Stand-in for an AdMob SDK internal (a result's contribution): only the members the app's files call.
package app.ads;

public class ResultInfo {
}
