// Stand-in for a Play services flags internal (flag store): only the members the app's files call.
package flags;

public class FlagStore {
    public static Object SHARED;
}
