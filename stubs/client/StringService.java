// Stand-in for a Play services internal (a service proxy): only the members the app's files call.
package client;

public class StringService extends binder.RemoteProxy {
}
