// Stand-in for ExoPlayer's TrackSelectionOverrides (removed before 2.19.1, which keeps the overrides in TrackSelectionParameters): only the members the app's files call.
package j7;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.common.collect.ImmutableMap;

public class t_2 implements Bundleable {
    public static final t_2 b = new t_2(ImmutableMap.of());
    public final ImmutableMap<?, ?> overrides;

    public t_2(ImmutableMap<?, ?> overrides) {
        this.overrides = overrides;
    }

    @Override
    public Bundle toBundle() {
        return new Bundle();
    }
}
