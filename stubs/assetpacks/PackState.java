// Stand-in for a Play Core asset delivery internal (a pack's state): only the members the app's files call.
package assetpacks;

import java.util.List;

public class PackState {
    public final String name;
    public int status;
    public final List<SliceState> slices;

    public PackState(String name, long versionCode, int status, long totalBytesToDownload, List<SliceState> slices, String versionTag) {
        this.name = name;
        this.status = status;
        this.slices = slices;
    }
}
