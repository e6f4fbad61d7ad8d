// Stand-in for an ad-measurement (OMID) SDK internal (session parameters): only the members the app's files call.
package app.ads;

import java.util.HashMap;
import java.util.Map;

public class SessionParams {
    public Map<String, Signal> signals = new HashMap<>();
}
