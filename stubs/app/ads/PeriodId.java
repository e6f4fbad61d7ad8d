// Stand-in for an ExoPlayer copy inside the ads SDK (MediaPeriodId): only the members the app's files call.
package app.ads;

public class PeriodId {
}
