// Stand-in for an AdMob SDK internal (obfuscated d9.x5_2, a network error listener): only the members the app's files call.
package d9;

public interface x5_2 {
    void A(b02 error);
}
