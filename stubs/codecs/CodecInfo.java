// Stand-in for a media SDK internal (decoder info): only the members the app's files call.
package codecs;

import com.google.android.exoplayer2.Format;

public class CodecInfo {
    public boolean supportsFormat(Format format) throws CodecUtil.QueryException {
        return false;
    }
}
