// Stand-in for a Play Core asset delivery internal (an asset pack's state): only the members the app's files call.
package com.google.android.play.core.assetpacks;

public class AssetPackState {
}
