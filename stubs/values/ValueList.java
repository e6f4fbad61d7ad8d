// Stand-in for an Analytics measurement SDK internal (a list of statements): only the members the app's files call.
package values;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ValueList extends Value {
    public final List<Value> values = new ArrayList<>();

    public Iterator<Integer> indexIterator() {
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            indices.add(i);
        }
        return indices.iterator();
    }

    public Value get(int index) {
        return values.get(index);
    }
}
