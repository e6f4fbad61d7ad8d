// Stand-in for a Play services flags internal (a present optional): only the members the app's files call.
package flags;

public class PresentValue<T> extends OptionalValue<T> {
    private final T value;

    public PresentValue(T value) {
        this.value = value;
    }

    @Override
    public boolean isPresent() {
        return true;
    }

    @Override
    public T get() {
        return value;
    }
}
