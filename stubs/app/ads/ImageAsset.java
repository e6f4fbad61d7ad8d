// Stand-in for an AdMob SDK internal (a native ad image): only the members the app's files call.
package app.ads;

public abstract class ImageAsset implements ImageAssetBinder {
}
