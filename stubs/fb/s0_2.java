// Stand-in for Guava's RegularImmutableMap.create (package-private): builds the map from alternating keys and values: only the members the app's files call.
package fb;

import com.google.common.collect.ImmutableMap;

public class s0_2 {
    public static ImmutableMap<Object, Object> i(int n, Object[] alternatingKeysAndValues) {
        ImmutableMap.Builder<Object, Object> builder = ImmutableMap.builderWithExpectedSize(n);
        for (int i = 0; i < n; i++) {
            builder.put(alternatingKeysAndValues[2 * i], alternatingKeysAndValues[2 * i + 1]);
        }
        return builder.build();
    }
}
