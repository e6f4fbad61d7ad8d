// Stand-in for an AdMob SDK internal (a scheduler): only the members the app's files call.
package app.concurrent;

public class Scheduler {
    public Scheduler(int kind) {
    }
}
