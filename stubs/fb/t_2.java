// Stand-in for Guava's ImmutableCollection.Builder.expandedCapacity (package-private): only the members the app's files call.
package fb;

public class t_2 {
    public static class b_2 {
        public static int a(int oldCapacity, int minCapacity) {
            int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
            if (newCapacity < minCapacity) {
                newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
            }
            return newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
        }
    }
}
