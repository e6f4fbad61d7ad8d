// Stand-in for an AdMob SDK internal (obfuscated u7.p_2, its clock): only the members the app's files call.
package u7;

public class p_2 {
    public static final p_2 B = new p_2();
    public final Clock j = new Clock();

    public static class Clock {
        public long a() {
            return System.currentTimeMillis();
        }
    }
}
