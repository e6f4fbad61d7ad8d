// Stand-in for a Play services internal (request timing listener): only the members the app's files call.
package core;

public interface TimingListener {
    void onRequestSucceeded(int i, long num);

    void onRequestFailed(int i, long num, String m);
}
