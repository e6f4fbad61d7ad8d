// Stand-in for a Cast SDK internal (session store): only the members the app's files call.
package castcore;

public class SessionStore {
    public static final common.Logger LOGGER = new common.Logger("SessionStore");
    public PendingWrite pendingWrite;
}
