// Stand-in for a Play services internal (a service client): only the members the app's files call.
package client;

public class ArrayServiceClient {
    public Object getService() {
        return new ArrayService();
    }
}
