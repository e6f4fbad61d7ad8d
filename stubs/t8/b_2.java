// Stand-in for a Play services internal (obfuscated t8.b_2, a client): only the members the app's files call.
package t8;

public class b_2 {
    public Object t() {
        return new n8.g_2();
    }
}
