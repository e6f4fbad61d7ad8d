// Stand-in for an AdMob SDK internal (video command events): only the members the app's files call.
package app.ads;

public class VideoCommandSink {
    public EventSink eventSink;
}
