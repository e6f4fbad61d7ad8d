// Stand-in for an AdMob SDK internal (an ad and its delegate): only the members the app's files call.
package app.ads;

public class AdHolder {
    public Object delegate;
}
