package text;

/**
 * Joins text parts into one string.
 */
public final class TextJoiner {

    /**
     * Concatenates the parts in order; a null part adds nothing.
     */
    public static String join(CharSequence... parts) {
        // join() with no parts, or only nulls, returns an empty string; join("a", null, "b") gives
        // "ab".
        StringBuilder builder = new StringBuilder();
        for (CharSequence part : parts) {
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
