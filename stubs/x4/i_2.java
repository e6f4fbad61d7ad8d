// Stand-in for a datatransport internal (obfuscated x4.i_2, the transport context implementation): only the members the app's files call.
package x4;

public class i_2 extends q_2 {
    public static class b_2 extends q_2.a_2 {
        public byte[] b;

        public q_2 a() {
            return new i_2();
        }
    }
}
