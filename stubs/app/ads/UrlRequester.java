// Stand-in for an AdMob SDK internal (requests a URL): only the members the app's files call.
package app.ads;

public class UrlRequester {
}
