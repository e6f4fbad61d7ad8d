// Stand-in for an AdMob SDK internal (an ad event listener): only the members the app's files call.
package app.ads;

public interface AdEventListener {
}
