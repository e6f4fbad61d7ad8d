// Stand-in for an Analytics measurement SDK internal (math functions): only the members the app's files call.
package eval;

public class MathFunctions extends FunctionProvider {
}
