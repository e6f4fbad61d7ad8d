// Stand-in for a Play services internal (a service binder proxy): only the members the app's files call.
package common;

public class ServiceProxy extends castcore.BaseProxy {
}
