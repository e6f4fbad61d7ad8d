// Stand-in for a Play services flags internal (an absent optional): only the members the app's files call.
package flags;

public class AbsentValue extends OptionalValue<Object> {
    public static final AbsentValue INSTANCE = new AbsentValue();

    @Override
    public boolean isPresent() {
        return false;
    }

    @Override
    public Object get() {
        throw new IllegalStateException();
    }
}
