// Stand-in for a datatransport internal (obfuscated h5.a_2, the priority mapping): only the members the app's files call.
package h5;

public class a_2 {
    public static int b(int value) {
        return value;
    }
}
