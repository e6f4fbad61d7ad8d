// Stand-in for an Analytics measurement SDK internal (service component): only the members the app's files call.
package measurement;

public class ServiceComponent {
    public ServiceHost host;
}
