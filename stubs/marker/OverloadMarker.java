// Stand-in for an ads SDK internal (an overload marker): only the members the app's files call.
package marker;

public class OverloadMarker {
}
