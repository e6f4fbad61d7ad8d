package hi;

/**
 * Like commons-io's FilenameUtils: the parts of a path or URL.
 */
public class FilenameUtils {
    /** The text after the last dot of the last path segment, or "". */
    public static String getExtension(String filename) {
        if (filename == null) {
            return null;
        }
        int dot = filename.lastIndexOf('.');
        return dot > indexOfLastSeparator(filename) ? filename.substring(dot + 1) : "";
    }

    /** The last path segment. */
    public static String getName(String filename) {
        if (filename == null) {
            return null;
        }
        return filename.substring(indexOfLastSeparator(filename) + 1);
    }

    private static int indexOfLastSeparator(String filename) {
        return Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'));
    }
}
