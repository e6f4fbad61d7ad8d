// Stand-in for a Play Core asset delivery internal (the asset pack service): only the members the app's files call.
package assetpacks;

import java.util.List;

public class AssetPackService {
    public void notifyCompleted(int sessionId, String packName) {
    }

    public void notifyFailed(int sessionId) {
    }

    public void cancelPacks(List<String> packNames) {
    }
}
