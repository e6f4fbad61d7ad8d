// Stand-in for an ad-measurement (OMID) SDK internal (device volume): only the members the app's files call.
package measureevents;

public class DeviceVolume {
    private static final DeviceVolume INSTANCE = new DeviceVolume();
    public float volume;

    public static DeviceVolume getInstance() {
        return INSTANCE;
    }
}
