package databinding;

import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of the programme guide (fragment_program_guide): the programme list, the message shown
 * when it is empty and the progress layer.
 */
public final class FragmentProgramGuideBinding {
    public final ConstraintLayout rootView;
    public final ListView programList;
    public final TextView messageView;
    public final ProgressBar progress;
    public final FrameLayout progressView;

    /**
     * Stores the views as given; the caller finds them in fragment_program_guide.
     */
    public FragmentProgramGuideBinding(ConstraintLayout rootView, ListView programList, TextView messageView,
            ProgressBar progress, FrameLayout progressView) {
        this.rootView = rootView;
        this.programList = programList;
        this.messageView = messageView;
        this.progress = progress;
        this.progressView = progressView;
    }

    /**
     * The layout's root, the view the fragment hands back.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
