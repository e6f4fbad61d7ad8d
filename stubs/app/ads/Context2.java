// Stand-in for an AdMob SDK internal (a context value): only the members the app's files call.
package app.ads;

public class Context2 {
}
