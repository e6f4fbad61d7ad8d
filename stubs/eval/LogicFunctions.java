// Stand-in for an Analytics measurement SDK internal (logic functions): only the members the app's files call.
package eval;

public class LogicFunctions extends FunctionProvider {
}
