// Stand-in for an Analytics measurement SDK internal (a function call expression): only the members the app's files call.
package eval;

import java.util.ArrayList;

public class FunctionCall extends Expression {
    public String name;
    public ArrayList<Expression> arguments = new ArrayList<>();
}
