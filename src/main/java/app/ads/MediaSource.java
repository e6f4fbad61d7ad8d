/*
 * Contract for a media source: preparing, enabling, disabling and releasing it through a
 * SourceCaller; creating and releasing periods keyed by PeriodId with an allocator; registering
 * event listeners; and exposing its media item, its initial timeline and a single-window flag.
 */
package app.ads;

import android.os.Handler;

public interface MediaSource {
    void addEventListener(Handler handler, MediaEventListener listener);

    void addTransferEventListener(Handler handler, TransferEventListener listener);

    void removeTransferEventListener(TransferEventListener listener);

    MediaPeriod createPeriod(PeriodId periodId, media.Allocator allocator, long j);

    void disableSource(SourceCaller caller);

    void disposeAll();

    void enableSource(SourceCaller caller);

    Timeline getInitialTimeline();

    MediaDescriptor getMediaItem();

    boolean isSingleWindow();

    void prepareSource(SourceCaller caller, TransferListener transferListener);

    void releasePeriod(MediaPeriod period);

    void releaseSource(SourceCaller caller);

    void removeEventListener(MediaEventListener listener);
}
