// Stand-in for a Cast SDK internal (application status): only the members the app's files call.
package cast;

public class AppStatus {
    public interface Callback {
        void onApplicationStatusChanged();
    }
}
