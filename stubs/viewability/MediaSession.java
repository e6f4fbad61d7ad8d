// Stand-in for an ad-measurement (OMID) SDK internal (media session): only the members the app's files call.
package viewability;

public class MediaSession {
    public viewbridge.MediaSessionBridge bridge;
}
