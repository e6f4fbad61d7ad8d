// Stand-in for an ExoPlayer copy inside the ads SDK (DrmSessionEventListener): only the members the app's files call.
package app.ads;

public interface TransferEventListener {
}
