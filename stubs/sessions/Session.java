// Stand-in for a Cast SDK internal (session): only the members the app's files call.
package sessions;

public class Session {
}
