/*
 * Keeps volume settings and builds one platform VolumeProvider on first request, reusing it
 * afterwards. The provider's adjust and set callbacks post n_2 and m_2 tasks to a handler reached
 * through the subclass o_2, so every concrete subclass must be an o_2 or those callbacks throw
 * ClassCastException.
 */
package app.mediation;

import android.media.VolumeProvider;
import android.os.Build;

import p2.m_2;
import p2.n_2;
import p2.o_2;

public abstract class VolumeProviderCompat {
    /**
     * Copied into the provider only when the provider is built; VolumeApi.setCurrentVolume updates
     * an existing provider.
     */
    public int currentVolume;
    public final int controlType;
    public final int maxVolume;
    public final String tag;
    public Callback callback;
    public VolumeProvider volumeProvider;

    public static class VolumeApi {
        public static void setCurrentVolume(VolumeProvider volumeProvider, int currentVolume) {
            volumeProvider.setCurrentVolume(currentVolume);
        }
    }

    public VolumeProviderCompat(int controlType, int maxVolume, int currentVolume, String tag) {
        this.controlType = controlType;
        this.maxVolume = maxVolume;
        this.currentVolume = currentVolume;
        this.tag = tag;
    }

    /**
     * Values changed after the first call do not reach the cached provider.
     */
    public Object getVolumeProvider() {
        if (volumeProvider == null) {
            // The constructor taking a control id exists from API 30, so only those builds pass
            // tag; older builds omit it.
            if (Build.VERSION.SDK_INT >= 30)
                volumeProvider = new VolumeProvider(controlType, maxVolume,
                        currentVolume, tag) {
                    @Override
                    public void onAdjustVolume(int i) {
                        o_2 compat = (o_2) VolumeProviderCompat.this;
                        // Posting moves the adjustment onto the handler's thread instead of
                        // handling it inside the platform callback.
                        compat.g.this$0.k.post(new n_2(compat, i));
                    }

                    @Override
                    public void onSetVolumeTo(int i) {
                        o_2 compat = (o_2) VolumeProviderCompat.this;
                        compat.g.this$0.k.post(new m_2(compat, i));
                    }
                };
            else
                volumeProvider = new VolumeProvider(controlType, maxVolume, currentVolume) {
                    @Override
                    public void onAdjustVolume(int i) {
                        o_2 compat = (o_2) VolumeProviderCompat.this;
                        compat.g.this$0.k.post(new n_2(compat, i));
                    }

                    @Override
                    public void onSetVolumeTo(int i) {
                        o_2 compat = (o_2) VolumeProviderCompat.this;
                        compat.g.this$0.k.post(new m_2(compat, i));
                    }
                };
        }
        return volumeProvider;
    }

    public static abstract class Callback {
    }

}
