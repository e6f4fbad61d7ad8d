// Stand-in for an AdMob SDK internal (an executor): only the members the app's files call.
package app.ads;

public class AdExecutor {
    public AdExecutor(int kind) {
    }
}
