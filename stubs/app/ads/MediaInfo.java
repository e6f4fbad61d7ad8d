// Stand-in for an ads SDK generated message: only the members the app's files call.
package app.ads;

public class MediaInfo {
}
