// Stand-in for a datatransport internal (obfuscated e5.p_2, its SQLite event store): only the members the app's files call.
package e5;

public class p_2 {
    public static u4.b_2 f;

    public interface b_2 {
        Object apply(Object arg);
    }
}
