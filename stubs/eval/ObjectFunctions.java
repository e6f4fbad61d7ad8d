// Stand-in for an Analytics measurement SDK internal (object functions): only the members the app's files call.
package eval;

public class ObjectFunctions extends FunctionProvider {
}
