// Stand-in for a media SDK internal (a DRM event): only the members the app's files call.
package drmevents;

public class DrmEvent {
}
