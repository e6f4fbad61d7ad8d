// Stand-in for an AdMob SDK internal (a JavaScript call): only the members the app's files call.
package app.ads;

public class JsRpcCall<I, O> {
    public JsRpcCall(Object engine, String method, convert.Converter input, convert.Converter output) {
    }
}
