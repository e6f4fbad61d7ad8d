// Stand-in for a Play services internal (a service binder): only the members the app's files call.
package service;

public class ServiceBinder {
}
