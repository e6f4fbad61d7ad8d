// Stand-in for an AdMob SDK internal (an ad configuration): only the members the app's files call.
package app.ads;

public class AdConfiguration {
}
