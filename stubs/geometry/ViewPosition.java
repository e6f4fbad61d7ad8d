// Stand-in for an AdMob SDK internal (a view scan result): only the members the app's files call.
package geometry;

public class ViewPosition {
    public int x;
    public int y;
}
