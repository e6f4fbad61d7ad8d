// Stand-in for an AdMob SDK internal (obfuscated d9.em, a flag): only the members the app's files call.
package d9;

public class em<T> {
    public final T defaultValue;

    public em(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
