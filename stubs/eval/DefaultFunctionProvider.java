// Stand-in for an Analytics measurement SDK internal (the fallback functions): only the members the app's files call.
package eval;

public class DefaultFunctionProvider extends FunctionProvider {
}
