// Stand-in for an AdMob SDK internal (a JavaScript engine handle): only the members the app's files call.
package app.ads;

public class JsEngineHandle {
    public Object engine;
}
