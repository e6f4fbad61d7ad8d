// Stand-in for an AdMob SDK internal (obfuscated d9.d20, a boolean callback): only the members the app's files call.
package d9;

public interface d20 {
    void f(boolean value);
}
