/*
 * Wraps the inflated video scaling layout and hands its toolbar and list to callers as fields;
 * inflate builds the view tree and looks both children up by id once, so callers need no lookups
 * of their own.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvivan.fenvivan.R;

/**
 * View binding of the video scaling dialog's layout (dialog_video_scaling).
 */
public final class DialogVideoScalingBinding {
    private final FrameLayout rootView;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;

    public DialogVideoScalingBinding(FrameLayout rootView, Toolbar toolbar, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static DialogVideoScalingBinding inflate(LayoutInflater inflater) {
        // A null parent with false means the root is attached nowhere yet and takes no layout
        // params from a container.
        View root = inflater.inflate(R.layout.dialog_video_scaling, null, false);
        // The cast requires the layout's root to be a FrameLayout; findViewById gives null for an
        // id the layout lacks.
        return new DialogVideoScalingBinding((FrameLayout) root, root.findViewById(R.id.scaling_toolbar), root.findViewById(R.id.scaling_list));
    }
}
