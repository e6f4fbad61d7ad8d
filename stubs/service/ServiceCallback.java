// Stand-in for a Play services internal (a service callback): only the members the app's files call.
package service;

public class ServiceCallback {
}
