// Stand-in for an ad-measurement (OMID) SDK internal (volume settings): only the members the app's files call.
package settings;

public class VolumeSettings {
}
