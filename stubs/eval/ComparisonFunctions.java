// Stand-in for an Analytics measurement SDK internal (comparison functions): only the members the app's files call.
package eval;

public class ComparisonFunctions extends FunctionProvider {
}
