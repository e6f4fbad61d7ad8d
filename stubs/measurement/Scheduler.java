// Stand-in for an Analytics measurement SDK internal (scheduler): only the members the app's files call.
package measurement;

public class Scheduler {
    public void checkOnThread() {
    }

    public void checkOffThread() {
    }

    public void checkOnWorkerThread() {
    }
}
