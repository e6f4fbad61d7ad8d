// Stand-in for an AdMob SDK internal (its ExoPlayer adapter): only the members the app's files call.
package app.ads;

public class ExoAdapterHolder {
    public PlayerEventListener listener;
}
