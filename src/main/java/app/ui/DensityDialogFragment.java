package app.ui;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.t_2;
import app.util.AppUtils;

public class DensityDialogFragment extends DialogFragment {
    /**
     * Density and language are applied to the host activity, so they follow it from the fragment's
     * lifecycle callbacks as well.
     */
    @Override
    public void Q(Bundle savedInstanceState) {
        super.Q(savedInstanceState);

        applyDensity();
    }

    @Override
    public void Y() {
        C = true;

        applyDensity();
    }

    @Override
    public void a0() {
        super.a0();

        applyDensity();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        C = true;

        applyDensity();
    }

    public final void applyDensity() {
        // Does nothing while the dialog is not attached to an activity.
        if (l() != null)
        {
            t_2.i0(l());
            AppUtils.applyAppLanguage(l());
        }
    }

}
