// Stand-in for an AdMob SDK internal (a list of asset ids): only the members the app's files call.
package app.ads;

import java.util.ArrayList;

public class IdList extends ArrayList<Object> {
    public int size;
}
