// Stand-in for an Analytics measurement SDK internal (its service connector): only the members the app's files call.
package measurement;

public class ServiceConnector {
    public ScreenTracker tracker;
}
