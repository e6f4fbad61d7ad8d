/*
 * Builds a full-screen dialog that lists six scaling modes for the player view passed in through
 * the playerView field, which must be set before the dialog is created. onCreateDialog inflates
 * the layout, sets up the toolbar and its click handlers, fills the adapter, and scrolls to the
 * row that matches the player's current resize mode. Pausing or a configuration change dismisses
 * the dialog, and the dismissal is passed on to dismissListener when one is set.
 */
package videoscaling;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.DialogVideoScalingBinding;
import app.ui.DensityDialogFragment;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.DialogUtils;
import decoration.DividerDecoration;

import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog for choosing the video scaling mode of the player.
 */
public class VideoScalingDialogFragment extends DensityDialogFragment {
  /**
   * Equals the mode value of the first entry in the list.
   */
  public final static int DEFAULT_MODE = 0;

  /**
   * Optional, and called from onDismiss after the fragment's own handling.
   */
  public DialogInterface.OnDismissListener dismissListener;
  public DialogVideoScalingBinding binding;
  public PlayerView playerView;
  /**
   * Kept so DialogActionClickListener can send toolbar navigation to the dialog's back handling.
   */
  public Dialog dialog;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    dialog = new Dialog(requireContext(), 2132017566) {
      @Override
      public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // In TV mode the system bars are hidden again each time the window regains focus.
        if (hasFocus && AppConstants.isTvMode())
          DialogUtils.hideSystemBars(dialog);
      }
    };

    DialogUtils.prepare(getActivity(), dialog);

    binding = DialogVideoScalingBinding.inflate(LayoutInflater.from(dialog.getContext()));
    dialog.setContentView(binding.getRoot());

    Window window = dialog.getWindow();
    // Stretches the window to fill the screen in both directions.
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    AppUtils.setScreenPadding(binding.getRoot(), getResources().getConfiguration().orientation);
    binding.toolbar.setTitle(getResources().getString(2131952388));
    // TV devices get no navigation icon in the toolbar.
    if (AppUtils.isTvDevice(dialog.getContext()))
      binding.toolbar.setNavigationIcon(null);
    else
      binding.toolbar.setNavigationIcon(2131231019);

    if (AppUtils.isRtl(dialog.getContext()))
      binding.toolbar.setPopupTheme(2132017167);
    else
      binding.toolbar.setPopupTheme(2132017166);

    // Type 0 sends the navigation button to back handling, and type 1 makes a click on the root
    // dismiss the dialog.
    binding.toolbar.setNavigationOnClickListener(new DialogActionClickListener(this, 0));
    binding.getRoot().setOnClickListener(new DialogActionClickListener(this, 1));

    LinearLayoutManager llm = new LinearLayoutManager(dialog.getContext());
    binding.recyclerView.setLayoutManager(llm);

    DividerDecoration itemDecoration = new DividerDecoration(dialog.getContext(), RecyclerView.VERTICAL, false);
    binding.recyclerView.addItemDecoration(itemDecoration);

    ScalingModeAdapter adapter = new ScalingModeAdapter(playerView);
    binding.recyclerView.setAdapter(adapter);

    List<VideoScalingMode> videoScalingModes = new ArrayList<>();
    // The order here is the display order, and each mode value goes straight to setResizeMode when
    // its row is clicked.
    videoScalingModes.add(new VideoScalingMode(0, getString(2131952303)));
    videoScalingModes.add(new VideoScalingMode(3, getString(2131952302)));
    videoScalingModes.add(new VideoScalingMode(4, getString(2131952307)));
    videoScalingModes.add(new VideoScalingMode(7, getString(2131952306)));
    videoScalingModes.add(new VideoScalingMode(5, getString(2131952300)));
    videoScalingModes.add(new VideoScalingMode(6, getString(2131952301)));
    adapter.modes = videoScalingModes;
    adapter.notifyDataSetChanged();

    // Scroll to the current mode, or to the top if it is not in the list
    LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
    if (layoutManager != null) {
      int position = 0;
      List<VideoScalingMode> modes = adapter.modes;
      if (modes != null) {
        int index = 0;
        for (VideoScalingMode mode : modes) {
          // For example, with the player's resize mode at 7, the loop stops at index 3 and scrolls
          // that row to the top. With no match, position stays 0.
          if (mode.mode == adapter.playerView.getResizeMode()) {
            position = index;
            break;
          }
          index++;
        }
      }
      layoutManager.scrollToPositionWithOffset(position, 0);
    }

    return dialog;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops the binding together with the view.
    binding = null;
  }

  @Override
  public void onPause() {
    super.onPause();
    dismiss();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Density is applied again before dismissing, so the dialog does not carry over into the new
    // configuration.
    applyDensity();
    dismiss();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    if (dismissListener != null) dismissListener.onDismiss(dialog);
  }

}
