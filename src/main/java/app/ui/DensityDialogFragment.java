/*
 * Dialog fragment base that reapplies the shared display metrics and the app language to its
 * context. It does this on create, start, resume and every configuration change, so each of those
 * points ends with the app's own density and language. DensityFragment does the same for plain
 * fragments.
 */
package app.ui;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MultiRoleListener;
import app.util.AppUtils;

public class DensityDialogFragment extends DialogFragment {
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
        // Before attach or after detach the fragment has no context, and then nothing is applied.
        if (getContext() != null)
        {
            MultiRoleListener.applyDisplayMetrics(getContext());
            AppUtils.applyAppLanguage(getContext());
        }
    }

}
