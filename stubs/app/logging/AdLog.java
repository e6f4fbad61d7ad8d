// Stand-in for an AdMob SDK internal (its log): only the members the app's files call.
package app.logging;

public class AdLog {
    public static void log(String message) {
    }
}
