/*
 * Wraps PlayerView's controller layout, finding its time bar and its audio and subtitle buttons by
 * id. bind is the only way to create it, because the constructor is private.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.fenvivan.fenvivan.R;

/**
 * View binding of the player's controls (player_controls, PlayerView's controller layout).
 */
public final class PlayerControlsBinding {
    private final LinearLayout rootView;
    public final SeekBar timeBar;
    public final ImageButton audiosButton;
    public final ImageButton subtitlesButton;

    private PlayerControlsBinding(LinearLayout rootView, SeekBar timeBar, ImageButton audiosButton, ImageButton subtitlesButton) {
        this.rootView = rootView;
        this.timeBar = timeBar;
        this.audiosButton = audiosButton;
        this.subtitlesButton = subtitlesButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PlayerControlsBinding bind(View rootView) {
        // The cast needs a LinearLayout at the root. Each lookup searches only beneath rootView,
        // and an id missing there leaves that field null.
        return new PlayerControlsBinding((LinearLayout) rootView, rootView.findViewById(R.id.time_bar),
                rootView.findViewById(R.id.audios_button), rootView.findViewById(R.id.subtitles_button));
    }
}
