// Stand-in for an AdMob SDK internal (obfuscated d9.tc1, a future callback): only the members the app's files call.
package d9;

public interface tc1 {
    void e(Object result);

    void w(Throwable error);
}
