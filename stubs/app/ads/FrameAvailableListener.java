// Stand-in for an AdMob SDK internal (a video frame listener): only the members the app's files call.
package app.ads;

public interface FrameAvailableListener {
}
