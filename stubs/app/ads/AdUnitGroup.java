// Stand-in for an AdMob SDK internal (a group of ad units): only the members the app's files call.
package app.ads;

import java.util.ArrayList;
import java.util.List;

public class AdUnitGroup {
    public List<AdUnit> units = new ArrayList<>();
}
