// Stand-in for an AdMob SDK internal (an ad unit's mediation settings): only the members the app's files call.
package app.ads;

import java.util.ArrayList;
import java.util.List;

public class AdUnit {
    public String parameters;
    public List<String> adapterNames = new ArrayList<>();
}
