// Stand-in for an AdMob SDK internal (a dagger scope value): only the members the app's files call.
package app.ads;

public class Scope {
    public void execute(Runnable runnable) {
    }
}
