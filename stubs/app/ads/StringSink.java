// Stand-in for an AdMob SDK internal (receives a string): only the members the app's files call.
package app.ads;

public interface StringSink {
    void accept(String value);
}
