// Stand-in for an Analytics measurement SDK internal (the rule interpreter): only the members the app's files call.
package script;

import app.fragments.ThreeButtonBinding;

import values.Value;

public class Evaluator {
    public Value evaluate(ThreeButtonBinding scope, Value value) {
        return Value.NONE;
    }
}
