// Stand-in for a Play services flags internal (flag overrides): only the members the app's files call.
package flags;

import java.util.Map;

public class FlagOverrides {
    public FlagOverrides(Map<String, Map<String, String>> overrides) {
    }
}
