package app.channeldetails;

import android.view.View;

import app.dialog.ConfirmDialogFragment;

/**
 * Clicks of the channel overlay, by kind: 0 the margin around it closes it; 1 to 4 the arrows (1
 * and 2 in right-to-left layouts, 3 and 4 otherwise) step back or forward; 5 the toolbar's
 * navigation button asks to save the manual order while it is edited, goes back from a detail view
 * to the list, or else closes the overlay.
 */
public final class ChannelDetailsClickListener implements View.OnClickListener {
    public final ChannelDetailsDialog dialog;
    public final int kind;

    public ChannelDetailsClickListener(ChannelDetailsDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
            case 4:
                dialog.moveSelection(true);
                break;
            case 2:
            case 3:
                dialog.moveSelection(false);
                break;
            // Covers kind 5 and any kind not listed above.
            default:
                // The save prompt is checked first, so an edited order is never left unsaved by
                // going back or closing.
                if (dialog.isSortable()) {
                    new ConfirmDialogFragment(dialog, false, 2, true).show(dialog.getParentFragmentManager(), "sorting_save");
                } else if (!dialog.singleChannelMode && (dialog.isFragmentShown(dialog.programGuideFragment)
                        || dialog.isFragmentShown(dialog.seasonFragment) || dialog.isFragmentShown(dialog.episodeFragment))) {
                    dialog.navigateTo("fragment-all", true);
                } else {
                    dialog.dismiss();
                }
                break;
        }
    }
}
