// Stand-in for an AdMob SDK internal (fetches SDK constants): only the members the app's files call.
package app.ads;

public class SdkConstantsFetcher {
}
