// Stand-in for an Analytics measurement SDK internal (a group of interpreter functions): only the members the app's files call.
package eval;

import java.util.ArrayList;
import java.util.List;

import app.fragments.ThreeButtonBinding;

public class FunctionProvider {
    public final List<com.google.android.gms.internal.measurement.a_2> commands = new ArrayList<>();

    public Expression evaluate(String name, ThreeButtonBinding scope, ArrayList<Expression> operands) {
        return new Expression();
    }
}
