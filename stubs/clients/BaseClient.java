// Stand-in for a Play services internal (a base service client): only the members the app's files call.
package clients;

public class BaseClient {
    public Object getService() {
        return null;
    }
}
