// Stand-in for an Analytics measurement SDK internal (an interpreter value): only the members the app's files call.
package values;

public class Value {
    public static final Value NONE = new Value();
}
