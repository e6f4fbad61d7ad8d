// Stand-in for a Play services internal (obfuscated z8.b_2, ObjectWrapper): only the members the app's files call.
package z8;

public class b_2<T> {
    public final T value;

    public b_2(T value) {
        this.value = value;
    }
}
