// Stand-in for an AdMob SDK internal (a dispatcher): only the members the app's files call.
package app.ads;

public class Dispatcher {
    public Dispatcher(int kind) {
    }
}
