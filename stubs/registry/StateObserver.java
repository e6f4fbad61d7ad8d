// Stand-in for a Play Core asset delivery internal (a state observer): only the members the app's files call.
package registry;

import com.google.android.play.core.assetpacks.AssetPackState;

public interface StateObserver {
    void onStateUpdate(AssetPackState state);
}
