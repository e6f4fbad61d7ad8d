// Stand-in for an Analytics measurement SDK internal (an interpreter expression): only the members the app's files call.
package eval;

public class Expression extends values.Value {
}
