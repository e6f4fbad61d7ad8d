// Stand-in for an ads SDK internal (a set of event flags): only the members the app's files call.
package collect;

public class EventFlags {
    public EventFlags(int capacity) {
    }
}
