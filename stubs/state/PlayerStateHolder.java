// Stand-in for an ad-measurement (OMID) SDK internal (the registry of active sessions): only the members the app's files call.
package state;

import java.util.ArrayList;
import java.util.List;

import sink.VolumeSink;

public class PlayerStateHolder {
    public static PlayerStateHolder instance = new PlayerStateHolder();

    public List<VolumeSink> getSinks() {
        return new ArrayList<>();
    }
}
