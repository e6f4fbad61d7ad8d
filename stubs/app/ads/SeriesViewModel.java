// Stand-in for an AdMob SDK internal (signals; the name is the code's): only the members the app's files call.
package app.ads;

public class SeriesViewModel {
}
