// Stand-in for an AdMob SDK internal (the video controller): only the members the app's files call.
package app.ads;

public abstract class VideoControllerImpl implements VideoController {
    public final Object lock = new Object();
    public MediaContentChangedListenerProxy mediaContentChangedListener;
}
