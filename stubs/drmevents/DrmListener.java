// Stand-in for a media SDK internal (DRM event listener): only the members the app's files call.
package drmevents;

public interface DrmListener {
    void onDrmEvent(DrmEvent event);
}
