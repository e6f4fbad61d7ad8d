// Stand-in for a Play services internal (payload handler): only the members the app's files call.
package core;

public class PayloadHandler {
    public void handle(Payload payload) {
    }
}
