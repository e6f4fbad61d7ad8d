// Stand-in for a Play services internal (a delegating date adapter): only the members the app's files call.
package dates;

public class DelegatingDateAdapter {
    public DelegatingDateAdapter(DateAdapter delegate) {
    }
}
