// Stand-in for a Cast SDK internal (string helpers): only the members the app's files call.
package caststate;

public class StringUtils {
    public static boolean areEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
