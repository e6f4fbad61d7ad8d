package navigation;

/**
 * D-pad position in the search results.
 */
public final class KeyNavigation {

    /**
     * Adapter position of the row that handled the last key, or -1 when no row has.
     */
    public static int selectedPosition = -1;

    /**
     * An adapter whose rows report D-pad keys through input.KeyListener; it resets selectedPosition
     * when its rows change.
     */
    public interface Callback {
    }
}
