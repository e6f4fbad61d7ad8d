// Stand-in for a media-router internal (obfuscated o_2, its session's volume provider): only the members the app's files call.
package p2;

public abstract class o_2 extends app.mediation.VolumeProviderCompat {
    public Record g;

    public o_2(int controlType, int maxVolume, int currentVolume, String tag) {
        super(controlType, maxVolume, currentVolume, tag);
    }

    public static class Record {
        public Router this$0;
    }

    public static class Router {
        public android.os.Handler k;
    }
}
