/*
 * Holds the home screen's views in final fields that are set once by the constructor. It neither
 * inflates nor looks up views itself, so whoever builds it must pass every view already found.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvivan.fenvivan.playlists.CustomDropDownButtonView;
import com.google.android.material.tabs.TabLayout;

/**
 * The views of the home screen's layout (activity_main).
 */
public final class ActivityMainBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView toolbarLogo;
    /**
     * The binding of the nested loading overlay, which gives access to its message text.
     */
    public final LoadingOverlayBinding includedBinding;
    public final Toolbar toolbar;
    public final View popupOverlay;
    public final FrameLayout loadingLayout;
    public final CustomDropDownButtonView playlistDropDown;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final LinearLayout popupContent;
    public final FrameLayout popupBackground;
    public final RecyclerView playlistList;

    /**
     * The arguments are matched by position, and several share a type (FrameLayout loadingLayout
     * and popupBackground). Passing two of them in swapped order still compiles but binds the
     * wrong views, so keep the call site's order in step with this list.
     */
    public ActivityMainBinding(ConstraintLayout rootLayout, ImageView toolbarLogo, LoadingOverlayBinding includedBinding,
            Toolbar toolbar, View popupOverlay, FrameLayout loadingLayout, CustomDropDownButtonView playlistDropDown,
            TabLayout tabLayout, ViewPager2 viewPager, LinearLayout popupContent, FrameLayout popupBackground,
            RecyclerView playlistList) {
        this.rootLayout = rootLayout;
        this.toolbarLogo = toolbarLogo;
        this.includedBinding = includedBinding;
        this.toolbar = toolbar;
        this.popupOverlay = popupOverlay;
        this.loadingLayout = loadingLayout;
        this.playlistDropDown = playlistDropDown;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.popupContent = popupContent;
        this.popupBackground = popupBackground;
        this.playlistList = playlistList;
    }
}
