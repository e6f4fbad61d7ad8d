// Stand-in for an ad-measurement (OMID) SDK internal (device volume state): only the members the app's files call.
package state;

public class PlayerState implements app.volume.VolumeListener {
    public float volume;
    public PlayerStateHolder holder;
}
