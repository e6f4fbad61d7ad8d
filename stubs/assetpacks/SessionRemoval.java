// Stand-in for a Play Core asset delivery internal (removes a finished session): only the members the app's files call.
package assetpacks;

public class SessionRemoval implements Runnable {
    public SessionRemoval(SessionManager manager, int sessionId, int kind) {
    }

    @Override
    public void run() {
    }
}
