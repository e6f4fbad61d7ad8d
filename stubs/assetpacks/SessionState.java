// Stand-in for a Play Core asset delivery internal (a session's state): only the members the app's files call.
package assetpacks;

public class SessionState {
    public final PackState packState;

    public SessionState(int sessionId, int appVersionCode, PackState packState) {
        this.packState = packState;
    }
}
