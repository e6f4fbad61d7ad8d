// Stand-in for an ExoPlayer copy inside the ads SDK (TrackOutput): only the members the app's files call.
package app.ads;

import bytes.ByteArrayReader;

public interface SampleSink {
    void setFormat(TrackFormat format);

    void writeSampleData(ByteArrayReader data, int length);

    void writeSampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData);
}
