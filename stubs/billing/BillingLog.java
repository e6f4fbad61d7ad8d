// Stand-in for a Play Billing library internal (its log): only the members the app's files call.
package billing;

public class BillingLog {
    public static void warn(String tag, String message) {
    }
}
