// Stand-in for an AdMob SDK internal (a player host): only the members the app's files call.
package app.ads;

public interface ContextHolder {
}
