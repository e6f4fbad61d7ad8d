// Stand-in for a datatransport internal (obfuscated d5.g_2, the uploader): only the members the app's files call.
package d5;

public class g_2 {
    public Store i;

    public static class Store {
        public void c(long count, b5.c_2.a_2 reason, String logSource) {
        }
    }
}
