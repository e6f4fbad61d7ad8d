// Stand-in for a Play services internal (request monitor): only the members the app's files call.
package network;

public class RequestMonitor {
    public RequestStats stats;
}
