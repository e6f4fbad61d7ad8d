/*
 * Holds the search dialog's views as final fields, each taken from the constructor, and exposes
 * the top view through getRoot. It looks nothing up itself, so the caller must pass each view
 * already found.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvivan.fenvivan.globalSearch.SearchViewModified;
import com.google.android.material.appbar.AppBarLayout;

import layoutbinding.LayoutBinding;

/**
 * View binding of channel_details2, the search dialog's layout.
 */
public final class ChannelDetails2Binding {

    public final ConstraintLayout root;
    public final AppBarLayout appBarLayout;
    public final Button button;
    public final ConstraintLayout contentLayout;
    public final LinearLayout emptyLayout;
    public final TextView titleText;
    public final RecyclerView channelList;
    public final LinearLayout loadingLayout;
    public final ProgressBar progressBar;
    /**
     * A LayoutBinding from the layoutbinding package, kept as one nested binding.
     */
    public final LayoutBinding infoBinding;
    public final Toolbar toolbar;
    public final SearchViewModified searchView;
    public final View txtPlaceholder;

    /**
     * Arguments are matched by position, and some share a type: root and contentLayout are both
     * ConstraintLayout, and emptyLayout and loadingLayout are both LinearLayout. A swap compiles
     * silently, so match the caller's order to this list.
     */
    public ChannelDetails2Binding(ConstraintLayout root, AppBarLayout appBarLayout, Button button,
            ConstraintLayout contentLayout, LinearLayout emptyLayout, TextView titleText,
            RecyclerView channelList, LinearLayout loadingLayout, ProgressBar progressBar,
            LayoutBinding infoBinding, Toolbar toolbar, SearchViewModified searchView, View txtPlaceholder) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.button = button;
        this.contentLayout = contentLayout;
        this.emptyLayout = emptyLayout;
        this.titleText = titleText;
        this.channelList = channelList;
        this.loadingLayout = loadingLayout;
        this.progressBar = progressBar;
        this.infoBinding = infoBinding;
        this.toolbar = toolbar;
        this.searchView = searchView;
        this.txtPlaceholder = txtPlaceholder;
    }

    /**
     * Returns the top view, the one a caller attaches to a window or dialog.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
