// Stand-in for a Cast SDK internal (cast session): only the members the app's files call.
package sessions;

public class CastSession extends Session {
}
