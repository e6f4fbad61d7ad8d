// Stand-in for a Cast SDK internal (the application status manager): only the members the app's files call.
package cast;

public class StatusManager {
    public static final caststate.Tag LOG = new caststate.Tag();
    public String applicationStatus;
    public boolean firstStatusUpdate;
    public AppStatus.Callback callback;
}
