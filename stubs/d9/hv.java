// Stand-in for an AdMob SDK internal (obfuscated d9.hv, a mediation adapter wrapper): only the members the app's files call.
package d9;

public class hv {
    public Object a;
    public y7.n_2 f;
}
