// Stand-in for ExoPlayer's MediaCodecUtil internals (the score provider and profile pattern are private in 2.19.1): only the members the app's files call.
package g6;

import java.util.regex.Pattern;

public class s_2 {
    public static final Pattern a = Pattern.compile("^\\D?(\\d+)$");

    public interface g_2 {
        int c(Object codec);
    }
}
