// Stand-in for an AdMob SDK internal (obfuscated d9.xi, its flag reader); every flag has its default value: only the members the app's files call.
package d9;

public class xi {
    public static final xi d = new xi();
    public final Flags c = new Flags();

    public static class Flags {
        public <T> T a(em<T> flag) {
            return flag.defaultValue;
        }
    }
}
