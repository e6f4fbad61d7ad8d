// Stand-in for a Crashlytics internal (obfuscated vb.a_2, a JSON data encoder): only the members the app's files call.
package vb;

public class a_2 {
    public String h(Object value) {
        return "{}";
    }
}
