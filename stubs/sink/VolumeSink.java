// Stand-in for an ad-measurement (OMID) SDK internal (a session that takes the device volume): only the members the app's files call.
package sink;

public class VolumeSink {
    public Output output;

    public static class Output {
        public void setVolume(float volume) {
        }
    }
}
