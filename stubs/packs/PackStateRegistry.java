// Stand-in for a Play Core asset delivery internal (its state observers): only the members the app's files call.
package packs;

import java.util.HashSet;
import java.util.Set;

public class PackStateRegistry {
    public final Set<Object> observers = new HashSet<>();
}
