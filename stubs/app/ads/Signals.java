// Stand-in for an AdMob SDK internal (request signals): only the members the app's files call.
package app.ads;

public class Signals {
}
