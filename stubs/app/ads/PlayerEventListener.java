// Stand-in for an AdMob SDK internal (a player event listener): only the members the app's files call.
package app.ads;

public interface PlayerEventListener {
}
