/*
 * Shows a full-screen dialog listing player options, rebuilt from the purchase state, the active
 * playlist and channel, and the device's capabilities. onCreateDialog inflates the layout, creates
 * the binding, wires background-click dismissal and item clicks, then calls buildOptions.
 * onConfigurationChanged reapplies density and padding and rebuilds the list. The dialog dismisses
 * itself whenever the fragment pauses and passes each dismissal to the optional dismissListener.
 * buildOptions reads dialog and binding, so it must run only after onCreateDialog has assigned
 * them.
 */
package app.options;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.utils.Keys;

import java.util.ArrayList;

import app.ui.DensityDialogFragment;
import databinding.FragmentOptionsBinding;

import listeners.OptionItemClickListener;
import listeners.BackgroundDismissListener;

import app.util.AccountSettings;
import app.util.ActivePlaylist;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.DialogUtils;

public class OptionsDialogFragment extends DensityDialogFragment {

    public Dialog dialog;
    public FragmentOptionsBinding binding;
    public OptionSelectListener listener;
    public DialogInterface.OnDismissListener dismissListener;
    public ActivityManager activityManager;
    public static final int DEFAULT_ITEM_TYPE = 0;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;                 // We should clean the binding
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause means the dialog does not stay open while the host is in the
        // background.
        dismiss();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyDensity();
        AppUtils.setScreenPadding((ConstraintLayout) binding.root, newConfig.orientation);
        // A new adapter is built from current state, so titles are read again from the new
        // configuration's resources.
        buildOptions();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The anonymous subclass hides the system bars again each time the window regains focus in
        // TV mode.
        dialog = new Dialog(requireContext(), R.style.CustomDialog) {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
                if(hasFocus && AppConstants.isTvMode()) DialogUtils.hideSystemBars(dialog);
            }
        };

        DialogUtils.prepare(getActivity(), dialog);

        // View
        LayoutInflater inflater = LayoutInflater.from(dialog.getContext());
        View view = inflater.inflate(R.layout.fragment_options, null, false);

        // Binding
        ListView listView = (ListView) ViewBindings.findChildViewById(view, 2131428288);
        if (listView == null) {
            String resourceName = view.getResources().getResourceName(2131428288);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ConstraintLayout root = (ConstraintLayout) view;
        binding = new FragmentOptionsBinding(root, listView);

        // Dialog
        dialog.setContentView(root);
        // setLayout comes after setContentView so the window fills the screen in both dimensions.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        AppUtils.setScreenPadding((ConstraintLayout) binding.root, getResources().getConfiguration().orientation);

        // Listeners
        ((ConstraintLayout) binding.root).setOnClickListener(new BackgroundDismissListener(this));
        ((ListView) binding.list).setOnItemClickListener(new OptionItemClickListener(this));

        // Dialog Content
        buildOptions();

        return dialog;
    }

    public final void buildOptions() {
        boolean licensed;
        // licensed needs both a purchase and a purchase code equal to Keys.getSCPRC(). When
        // licensed is false, every item passed !licensed is shown dimmed.
        if (AccountSettings.isPurchased() && AccountSettings.getPurchaseCode().equals(Keys.getSCPRC())) {
            licensed = true;
        } else {
            licensed = false;
        }
        ArrayList<OptionItem> options = new ArrayList<>();
        // Entries appear in the order they are added. The last constructor argument is the
        // disabled flag that the adapter reads.
        options.add(new OptionItem(1, getString(2131951917), 2131231045, !licensed));
        int playlistType = ActivePlaylist.getPlaylist().getType();
        // The title depends on playlist type: type 1 gives 2131951681, type 2 gives 2131951691,
        // and any other type gives 2131951666. For example, a type 2 playlist shows 2131951691.
        int titleRes = playlistType != 1 ? playlistType != 2 ? 2131951666 : 2131951691 : 2131951681;
        options.add(new OptionItem(2, getString(titleRes), 2131231040, false));
        // Channel item types 0 and 2 each add entry 3 with a different title. Any other item type
        // adds no entry 3.
        if (ActivePlaylist.getChannel().getItemType() == 0) {
            options.add(new OptionItem(3, getString(2131951969), 2131231021, false));
        } else if (ActivePlaylist.getChannel().getItemType() == 2) {
            options.add(new OptionItem(3, getString(2131952022), 2131231021, false));
        }
        // Entry 6 is added when any one of three checks holds: the device reports as TV, it has
        // the leanback feature, or TV mode is on.
        if (AppUtils.isTvDevice(dialog.getContext()) || dialog.getContext().getPackageManager().hasSystemFeature("android.software.leanback") || AppConstants.isTvMode()) {
            options.add(new OptionItem(6, getString(2131952388), 2131231012, false));
        }
        options.add(new OptionItem(5, getString(2131952298), 2131231055, false));
        // Entries 7 and 8 are offered only on devices that isTvDevice does not report as TV.
        if (!AppUtils.isTvDevice(dialog.getContext())) {
            Context context = dialog.getContext();
            int sdkInt = Build.VERSION.SDK_INT;
            // Picture-in-picture needs the system feature and, from API 26, an allowed app op
            int pipAllowed;
            // If the AppOpsManager is null on API 26 or higher, the app op check is skipped and
            // pipAllowed becomes 1.
            if (sdkInt >= 24 && context.getPackageManager().hasSystemFeature("android.software.picture_in_picture")) {
                if (sdkInt >= 26) {
                    AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                    // From API 29 on, unsafeCheckOpNoThrow replaces checkOpNoThrow; any mode other
                    // than MODE_ALLOWED counts as denied.
                    if (appOpsManager != null && (sdkInt >= 29
                            ? appOpsManager.unsafeCheckOpNoThrow("android:picture_in_picture",
                            android.os.Process.myUid(), "com.fenvivan.fenvivan")
                            : appOpsManager.checkOpNoThrow("android:picture_in_picture", android.os.Process.myUid(),
                            "com.fenvivan.fenvivan")) != AppOpsManager.MODE_ALLOWED) {
                        pipAllowed = 0;
                    } else {
                        pipAllowed = 1;
                    }
                } else {
                    pipAllowed = 1;
                }
            } else {
                pipAllowed = 0;
            }
            // Entry 7 also needs activityManager to be set on the fragment. If it is null, the
            // entry is left out even when picture-in-picture is allowed.
            if (pipAllowed != 0 && activityManager != null) {
                options.add(new OptionItem(7, getString(2131952013), 2131231037, !licensed));
            }
            options.add(new OptionItem(8, getString(2131952009), 2131231030, !licensed));
        }
        // Each call installs a fresh adapter, which replaces the previous one on the list.
        OptionItemAdapter adapter = new OptionItemAdapter(dialog.getContext(), options);
        ((ListView) binding.list).setAdapter(adapter);
    }

    public interface OptionSelectListener {

    }

}
