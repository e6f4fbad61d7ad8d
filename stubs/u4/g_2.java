// Stand-in for a datatransport internal (obfuscated u4.g_2, the schedule callback): only the members the app's files call.
package u4;

public interface g_2 {
    void d(Exception exc);
}
