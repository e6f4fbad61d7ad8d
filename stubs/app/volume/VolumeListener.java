// Stand-in for an ad-measurement (OMID) SDK internal (device volume listener): only the members the app's files call.
package app.volume;

public interface VolumeListener {
}
