// Stand-in for a Cast SDK internal (holds the status manager): only the members the app's files call.
package cast;

public class StatusHolder {
    public StatusManager manager;
}
