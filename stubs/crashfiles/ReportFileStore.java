// Stand-in for a Crashlytics internal (report file store): only the members the app's files call.
package crashfiles;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReportFileStore {
    public VersionSource versionSource;

    public static int readVersion(File file, boolean fallback) {
        return 0;
    }

    public static void deleteFile(File file) {
    }

    public List<File> listReportFiles() {
        return new ArrayList<>();
    }

    public static class VersionSource {
        public int getVersion() {
            return 0;
        }
    }
}
