/*
 * When the popup closes, puts back the drop-down's selector background, fades the overlay to fully
 * transparent and refreshes the drop-down's state. This reverses what ClickListener sets when it
 * opens the popup.
 */
package app.ui;

import android.widget.PopupWindow;

import com.fenvivan.fenvivan.MainActivity;
import com.fenvivan.fenvivan.R;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final MainActivity activity;

    public PopupDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.binding.playlistDropDown.setBackgroundResource(R.drawable.toolbar_button_background_selector);

        activity.binding.popupOverlay.animate().alpha(0f).start();
        activity.binding.playlistDropDown.refreshState();

    }
}
