/*
 * Declares the contract for a component that renders media from a stream and also receives
 * messages as a MessageTarget. Its methods cover enabling with formats, a stream, start and offset
 * positions, and rendering at a given playback position and realtime clock. They also cover
 * swapping streams, resetting position, setting playback speed, and reporting readiness, end of
 * stream and state. Enabling, rendering, seeking and speed changes may throw RenderException.
 */
package app.ads;

public interface MediaRenderer extends MessageTarget {
    boolean isReady();

    boolean isEnded();

    void maybeThrowStreamError() throws StreamErrorException;

    void reset();

    void start();

    boolean hasReadStreamToEnd();

    void stop();

    void setIndex(int index);

    int getState();

    void render(long positionUs, long elapsedRealtimeUs) throws RenderException;

    long getReadingPositionUs();

    void replaceStream(MediaFormat[] formats, MediaStream stream, long startPositionUs, long offsetUs);

    int getTrackType();

    void disable();

    void enable(RenderConfig configuration, MediaFormat[] formats, MediaStream sampleStream, long positionUs, boolean joining, boolean mayRenderStartOfStream, long startPositionUs, long offsetUs) throws RenderException;

    PlaybackClock getMediaClock();

    MediaStream getStream();

    void setPlaybackSpeed(float currentPlaybackSpeed, float targetPlaybackSpeed) throws RenderException;

    void maybeResetPosition();

    boolean isCurrentStreamFinal();

    void resetPosition(long positionUs) throws RenderException;

    String getName();

    RenderCapabilities getDecoderSupport();
}
