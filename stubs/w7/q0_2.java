// Stand-in for an AdMob SDK internal (obfuscated w7.q0_2, its log): only the members the app's files call.
package w7;

public class q0_2 {
    public static void a(String message) {
    }

    public static void d(String message) {
    }

    public static void f(String message) {
    }

    public static void i(String message) {
    }

    public static void g(String message, Throwable error) {
    }

    public static void j(String message, Throwable error) {
    }
}
