// Stand-in for an AdMob SDK internal (scope values): only the members the app's files call.
package app.ads;

public class Scopes {
    public static final Scope DEFAULT = new Scope();
}
