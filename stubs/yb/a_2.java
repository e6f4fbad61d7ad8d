// Stand-in for a Crashlytics internal (obfuscated yb.a_2, the report JSON transform): only the members the app's files call.
package yb;

public class a_2 {
    public static final vb.a_2 b = new vb.a_2();
}
