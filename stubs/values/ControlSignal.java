// Stand-in for an Analytics measurement SDK internal (a break or return signal): only the members the app's files call.
package values;

public class ControlSignal extends Value {
}
