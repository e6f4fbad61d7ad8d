// Stand-in for a Play Core asset delivery internal (pack status rules): only the members the app's files call.
package status;

public class StatusRules {
    public static boolean isStaleUpdate(int oldStatus, int newStatus) {
        return false;
    }

    public static boolean isFinished(int status) {
        return false;
    }
}
