// Stand-in for a Play services flags internal (overrides supplier): only the members the app's files call.
package flags;

public interface OverridesSupplier {
    Object get();
}
