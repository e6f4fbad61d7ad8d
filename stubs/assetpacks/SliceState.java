// Stand-in for a Play Core asset delivery internal (a slice's state): only the members the app's files call.
package assetpacks;

import java.util.List;

public class SliceState {
    public final String id;
    public final List<ChunkState> chunks;

    public SliceState(String id, String uncompressedHash, long uncompressedSize, List<ChunkState> chunks, int compressionFormat, int patchFormat) {
        this.id = id;
        this.chunks = chunks;
    }
}
