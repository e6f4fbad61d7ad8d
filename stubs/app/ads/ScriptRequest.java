// Stand-in for an AdMob SDK internal (a script request): only the members the app's files call.
package app.ads;

public class ScriptRequest {
}
