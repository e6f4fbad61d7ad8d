// Stand-in for a Play services flags internal (an optional): only the members the app's files call.
package flags;

public abstract class OptionalValue<T> {
    public abstract boolean isPresent();

    public abstract T get();
}
