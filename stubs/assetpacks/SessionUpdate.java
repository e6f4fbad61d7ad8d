// Stand-in for a Play Core asset delivery internal (a session update): only the members the app's files call.
package assetpacks;

public interface SessionUpdate {
    Object applySessionState();
}
