// Stand-in for a datatransport internal (obfuscated f5.a_2, the lock timeout exception): only the members the app's files call.
package f5;

public class a_2 extends RuntimeException {
    public a_2(String message, Throwable cause) {
        super(message, cause);
    }
}
