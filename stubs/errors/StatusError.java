// Stand-in for a Play services internal (an API status error): only the members the app's files call.
package errors;

public class StatusError extends Exception {
}
