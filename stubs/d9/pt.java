// Stand-in for an AdMob SDK internal (obfuscated d9.pt, a JavaScript engine reference): only the members the app's files call.
package d9;

public class pt {
    public final Object a = new Object();
    public int g;
}
