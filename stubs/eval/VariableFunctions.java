// Stand-in for an Analytics measurement SDK internal (variable functions): only the members the app's files call.
package eval;

public class VariableFunctions extends FunctionProvider {
}
