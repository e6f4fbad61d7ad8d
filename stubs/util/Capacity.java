// Stand-in for a protobuf-lite internal as bundled in the ads SDK (list growth): only the members the app's files call.
package util;

public class Capacity {
    public static int grow(int size, int numerator, int denominator, int extra) {
        return size * numerator / denominator + extra;
    }
}
