// Stand-in for an AdMob SDK internal (obfuscated c8.q_2, a chained step): only the members the app's files call.
package c8;

public class q_2 {
    public q_2(d9.wb0 loader, d9.tc1 callback, d9.zc1 next) {
    }
}
