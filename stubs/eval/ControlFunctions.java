// Stand-in for an Analytics measurement SDK internal (control functions): only the members the app's files call.
package eval;

public class ControlFunctions extends FunctionProvider {
}
