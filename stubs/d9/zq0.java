// Stand-in for an AdMob SDK internal (obfuscated d9.zq0, combines signals): only the members the app's files call.
package d9;

import java.util.List;

public class zq0 {
    public zq0(List<?> futures, Object input) {
    }
}
