/*
 * Inflates activity_channel_details and looks up each of its views by id once. It groups them into
 * small nested holder classes (error panels, brightness, seek buttons, paused overlay, title bar)
 * so the screen can treat each part as a unit. inflate is the only way to create it, because the
 * constructor is private. Call inflate, then attach getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextClock;
import android.widget.TextView;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.utils.ThumbCentricSeekBar;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * View binding of the player screen's layout (activity_channel_details), its parts grouped as the
 * screen uses them. The seek buttons sit in the player's controls (player_controls).
 */
public final class ChannelPlayerBinding {
    public final FrameLayout rootLayout;
    public final FrameLayout playerFrame;
    public final PlayerView playerView;
    public final FrameLayout adContainer;
    public final MessageBinding playerError;
    public final MessageBinding connectionError;
    public final BrightnessBinding brightnessOverlay;
    public final SeekButtonsBinding seekButtons;
    public final LayoutBinding pausedOverlay;
    public final TitleBinding titleBar;

    /**
     * The root cast fails if the layout's top view is not a FrameLayout. findViewById returns null
     * for an id missing from the tree, which leaves a null field, while a view of the wrong class
     * fails here when it is passed to a nested constructor.
     */
    private ChannelPlayerBinding(View root) {
        rootLayout = (FrameLayout) root;
        playerFrame = root.findViewById(R.id.player_frame);
        playerView = root.findViewById(R.id.player_view);
        adContainer = root.findViewById(R.id.ad_container);
        // The same MessageBinding type serves both the player error panel and the connection error
        // panel, each with its own ids.
        playerError = new MessageBinding(root.findViewById(R.id.player_error_layout), root.findViewById(R.id.player_error_text));
        connectionError = new MessageBinding(root.findViewById(R.id.connection_error_layout), root.findViewById(R.id.connection_error_text));
        brightnessOverlay = new BrightnessBinding(root.findViewById(R.id.brightness_layout), root.findViewById(R.id.brightness_seek_bar),
                root.findViewById(R.id.brightness_percent), root.findViewById(R.id.brightness_icon));
        seekButtons = new SeekButtonsBinding(root.findViewById(R.id.seek_buttons), root.findViewById(R.id.previous_episode),
                root.findViewById(R.id.next_episode));
        pausedOverlay = new LayoutBinding(root.findViewById(R.id.paused_layout));
        titleBar = new TitleBinding(root.findViewById(R.id.title_text), root.findViewById(R.id.clock));
    }

    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflated with no parent, so the root's layout_ attributes are not applied until the caller
     * attaches getRoot.
     */
    public static ChannelPlayerBinding inflate(LayoutInflater inflater) {
        return new ChannelPlayerBinding(inflater.inflate(R.layout.activity_channel_details, null, false));
    }

    /** A message panel and its text. */
    public static final class MessageBinding {
        public final View layout;
        public final TextView messageText;

        /**
         * Only stores its two arguments. The constructor looks nothing up.
         */
        public MessageBinding(View layout, TextView messageText) {
            this.layout = layout;
            this.messageText = messageText;
        }
    }

    /** The brightness slider and the box that shows its level. */
    public static final class BrightnessBinding {
        public final View layout;
        public final ThumbCentricSeekBar seekBar;
        public final View percentText;
        public final View iconView;

        /**
         * Its seekBar argument must be the ThumbCentricSeekBar from the layout, because that is
         * the type the constructor call infers for the lookup.
         */
        public BrightnessBinding(View layout, ThumbCentricSeekBar seekBar, View percentText, View iconView) {
            this.layout = layout;
            this.seekBar = seekBar;
            this.percentText = percentText;
            this.iconView = iconView;
        }
    }

    /** The seek buttons: rewind and fast-forward, and the previous and next episode. */
    public static final class SeekButtonsBinding {
        public final View layout;
        public final View previousButton;
        public final View nextButton;

        public SeekButtonsBinding(View layout, View previousButton, View nextButton) {
            this.layout = layout;
            this.previousButton = previousButton;
            this.nextButton = nextButton;
        }
    }

    /** A part that is shown or hidden whole. */
    public static final class LayoutBinding {
        public final View layout;

        public LayoutBinding(View layout) {
            this.layout = layout;
        }
    }

    /** The title line with the item's name and the clock. */
    public static final class TitleBinding {
        public final TextView titleText;
        public final TextClock clock;

        public TitleBinding(TextView titleText, TextClock clock) {
            this.titleText = titleText;
            this.clock = clock;
        }
    }
}
