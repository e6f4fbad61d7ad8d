// Stand-in for an AdMob SDK internal (obfuscated d9.sn, a flag): only the members the app's files call.
package d9;

public class sn {
    public static final Flag a = new Flag();

    public static class Flag {
        public Object p() {
            return Boolean.FALSE;
        }
    }
}
