// Stand-in for a Cast SDK internal (analytics session data): only the members the app's files call.
package castcore;

public class SessionData {
    public static final common.Logger LOGGER = new common.Logger("SessionData");
    public static long sessionCounter;
    public String applicationId;
    public String receiverMetricsId;
    public long analyticsSessionId;
    public int eventSequenceNumber;
    public String receiverSessionId;
    public int deviceCapabilities;
    public String deviceModelName;
    public int startType;
}
