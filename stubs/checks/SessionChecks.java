// Stand-in for an ad-measurement (OMID) SDK internal (session checks): only the members the app's files call.
package checks;

public class SessionChecks {
    public static void verifyActive(measure.AdSession session) {
    }

    public static void verifyActive(viewability.MediaSession session) {
    }
}
