// Stand-in for an AdMob SDK internal (status codes): only the members the app's files call.
package app.ads;

public class StatusCodes {
    public StatusCodes(int first, int second, int third) {
    }
}
