// Stand-in for an AdMob SDK internal (a WebView script cache): only the members the app's files call.
package app.ads;

public class WebViewScriptCache extends ScriptCache {
}
