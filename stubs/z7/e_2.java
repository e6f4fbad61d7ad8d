// Stand-in for an AdMob mediation API internal (obfuscated z7.e_2, the mediation ad-load callback): only the members the app's files call.
package z7;

public interface e_2 {
    Object c(Object ad);

    void k(String message);

    void l(p7.a_2 adError);
}
