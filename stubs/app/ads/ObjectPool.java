// Stand-in for an AdMob SDK internal (a small object pool): only the members the app's files call.
package app.ads;

public class ObjectPool {
    public final int size;

    public ObjectPool(int size) {
        this.size = size;
    }
}
