/*
 * Routes toolbar clicks to MainActivity based on the kind given at construction. Kind 0 opens the
 * groups selection dialog. Kind 1 either opens that dialog or drops down the group popup. Any
 * other kind dismisses the popup. PopupDismissListener sets back the background, overlay alpha and
 * drop-down state that kind 1 changes here.
 */
package app.ui;

import android.view.View;

import com.fenvivan.fenvivan.MainActivity;
import com.fenvivan.fenvivan.R;

public final class ClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;
    public ClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {

        switch (this.kind) {
            case 0: this.activity.showGroupsSelectionDialog(); break;
            case 1:

                // When the current pager page allows multiple selection, the dialog is used
                // instead of the single-choice drop-down.
                if (activity.fragmentNavigator.isMultipleSelection(activity.binding.viewPager.getCurrentItem())) {
                    activity.showGroupsSelectionDialog();
                } else {
                    // An already open popup is left alone, so the search reset and overlay
                    // animation are not repeated.
                    if (!activity.groupPopup.isShowing()) {
                        activity.resetSearch();

                        view.setBackgroundColor(activity.getResources().getColor(R.color.spinner_background_pressed));
                        activity.binding.popupOverlay.animate().alpha(0.8f).start();
                        activity.binding.playlistDropDown.refreshState();
                        // The height is set to all the space available below the anchor view
                        // before the popup is shown.
                        activity.groupPopup.setHeight(activity.groupPopup.getMaxAvailableHeight(view));
                        activity.groupPopup.showAsDropDown(view);
                    }
                }
                break;
            default: this.activity.groupPopup.dismiss();
        }
    }
}
