// Stand-in for an AdMob SDK internal (a script cache): only the members the app's files call.
package app.ads;

public class ScriptCache {
    public void load(String key, String[] keys) {
    }
}
