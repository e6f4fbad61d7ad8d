package hi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Like commons-io's FileUtils: copies a stream into a file.
 */
public class FileUtils {
    /** The file is overwritten and the stream closed. */
    public static void copyInputStreamToFile(InputStream source, File destination) throws IOException {
        try (InputStream in = source; OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }
}
