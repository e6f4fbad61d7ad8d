// Stand-in for a Play services internal (shared state): only the members the app's files call.
package state;

public class SharedState {
}
