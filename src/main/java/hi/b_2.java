package hi;

/**
 * commons-io's FilenameUtils under its R8 name: the parts of a path or URL.
 */
public class b_2 {
    /** getExtension: the text after the last dot of the last path segment, or "". */
    public static String b(String filename) {
        if (filename == null) {
            return null;
        }
        int dot = filename.lastIndexOf('.');
        return dot > indexOfLastSeparator(filename) ? filename.substring(dot + 1) : "";
    }

    /** getName: the last path segment. */
    public static String c(String filename) {
        if (filename == null) {
            return null;
        }
        return filename.substring(indexOfLastSeparator(filename) + 1);
    }

    private static int indexOfLastSeparator(String filename) {
        return Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'));
    }
}
