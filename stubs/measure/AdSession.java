// Stand-in for an ad-measurement (OMID) SDK internal (ad session): only the members the app's files call.
package measure;

public class AdSession {
    public measurebridge.AdSessionBridge bridge;
}
