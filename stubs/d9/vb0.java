// Stand-in for an AdMob SDK internal (obfuscated d9.vb0, a batch of futures): only the members the app's files call.
package d9;

import java.util.List;

public class vb0 {
    public List<?> a;
}
