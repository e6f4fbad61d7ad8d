// Stand-in for an Analytics measurement SDK internal (screen info): only the members the app's files call.
package measurement;

public class ScreenInfo {
    public long screenId;
    public String screenName;
    public String screenClass;
}
