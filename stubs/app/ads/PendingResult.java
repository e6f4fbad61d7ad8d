// Stand-in for an AdMob SDK internal (a listenable future): only the members the app's files call.
package app.ads;

public class PendingResult<T> {
}
