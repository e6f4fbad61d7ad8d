// Stand-in for an AdMob SDK internal (object helpers): only the members the app's files call.
package app.ads;

import java.util.Objects;

public class ObjectUtil {
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
