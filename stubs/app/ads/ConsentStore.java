// Stand-in for an AdMob SDK internal (the consent store): only the members the app's files call.
package app.ads;

public class ConsentStore {
}
