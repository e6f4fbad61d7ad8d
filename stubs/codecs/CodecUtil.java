// Stand-in for a media SDK internal (decoder query helper): only the members the app's files call.
package codecs;

import java.util.regex.Pattern;

public class CodecUtil {
    public static final Pattern CODEC_PATTERN = Pattern.compile("^\\D?(\\d+)$");

    public static class QueryException extends Exception {
    }

    public interface ScoreProvider {
        int getScore(Object t1);
    }
}
