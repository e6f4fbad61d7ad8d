// Stand-in for an AdMob SDK internal (a settable future): only the members the app's files call.
package app.ads;

public class ResultFuture {
    public void setResult(String result) {
    }

    public void setError(Exception error) {
    }
}
