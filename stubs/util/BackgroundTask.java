// Stand-in for an AdMob SDK internal (a background task): only the members the app's files call.
package util;

public abstract class BackgroundTask {
    public abstract void execute();

    public app.ads.PendingResult<?> startAsync() {
        return new app.ads.PendingResult<>();
    }
}
