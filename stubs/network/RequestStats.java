// Stand-in for a Play services internal (request statistics): only the members the app's files call.
package network;

public class RequestStats {
    public void recordSuccess(int code, long elapsed) {
    }

    public void recordFailure(int code, long elapsed, String first, String second, String third, String message) {
    }
}
