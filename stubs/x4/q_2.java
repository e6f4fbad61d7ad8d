// Stand-in for a datatransport internal (obfuscated x4.q_2, a transport context): only the members the app's files call.
package x4;

public class q_2 {
    public static a_2 a() {
        return new i_2.b_2();
    }

    public static class a_2 {
        public a_2 b(String backendName) {
            return this;
        }

        public a_2 c(int priority) {
            return this;
        }
    }
}
