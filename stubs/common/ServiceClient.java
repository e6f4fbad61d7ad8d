// Stand-in for a Play services internal (a service client): only the members the app's files call.
package common;

public class ServiceClient extends clients.BaseClient {
}
