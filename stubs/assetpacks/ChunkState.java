// Stand-in for a Play Core asset delivery internal (a chunk's state): only the members the app's files call.
package assetpacks;

public class ChunkState {
    public boolean received;

    public ChunkState(boolean received) {
        this.received = received;
    }
}
