/*
 * Fragment counterpart of DensityDialogFragment. Each lifecycle callback from create to resume,
 * and every configuration change, reapplies the shared display metrics and the app language to the
 * fragment's context.
 */
package app.ui;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MultiRoleListener;
import app.util.AppUtils;

public class DensityFragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyDensity();
    }

    @Override
    public void onResume() {
        super.onResume();

        applyDensity();
    }

    @Override
    public void onStart() {
        super.onStart();

        applyDensity();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        applyDensity();
    }

    public final void applyDensity() {
        // Skipped while the fragment has no context, that is before attach or after detach.
        if (getContext() != null)
        {
            MultiRoleListener.applyDisplayMetrics(getContext());
            AppUtils.applyAppLanguage(getContext());
        }
    }

}
