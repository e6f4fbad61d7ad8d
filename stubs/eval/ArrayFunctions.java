// Stand-in for an Analytics measurement SDK internal (array functions): only the members the app's files call.
package eval;

public class ArrayFunctions extends FunctionProvider {
}
