/*
 * Watches for content changes and, when the music stream's volume differs from the last reading,
 * stores the new level on the player state and sets it on every volume sink its holder lists.
 * Volume is normalized from the AudioManager's current and maximum levels, and notifications that
 * leave the level unchanged are ignored.
 */
package app.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import settings.VolumeSettings;
import sink.VolumeSink;
import state.PlayerState;
import state.PlayerStateHolder;

public final class VolumeObserver extends ContentObserver {
    public final AudioManager audioManager;
    public final Context context;
    /**
     * Must be a PlayerState, since pushVolume casts it and otherwise throws ClassCastException.
     */
    public final VolumeListener player;
    public final VolumeSettings settings;
    /** -1 until the first reading, so that reading is pushed whatever it is, a muted 0 included. */
    public float lastVolume = -1f;

    public VolumeObserver(Handler handler, Context context, VolumeSettings settings, VolumeListener player)
    {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.settings = settings;
        this.player = player;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        float vol = getNormalizedVolume();
        // An exact float compare is enough here, because the same stream levels always give the
        // same quotient.
        if (vol != lastVolume) {
            lastVolume = vol;
            pushVolume();
        }
    }

    public final float getNormalizedVolume() {
        int cur = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // A muted stream or missing maximum yields 0 without dividing; otherwise 7 of 15, for
        // example, gives about 0.467.
        if (max <= 0 || cur <= 0) return 0f;
        float val = (float) cur / max;
        // A level reported above the maximum is clamped to 1.
        return val > 1f ? 1f : val;
    }

    public final void pushVolume() {
        // stores the volume on the player state and hands it to every sink it holds
        PlayerState state = (PlayerState) player;
        state.volume = lastVolume;
        // With no holder, the shared PlayerStateHolder instance is stored on the state and used
        // from then on.
        if (state.holder == null) {
            state.holder = PlayerStateHolder.instance;
        }
        for (VolumeSink sink : state.holder.getSinks()) {
            // Sends lastVolume, so callers must set it first, as onChange does.
            sink.output.setVolume(lastVolume);
        }
    }
}
