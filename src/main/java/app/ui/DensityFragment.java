package app.ui;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.t_2;
import app.util.AppUtils;

public class DensityFragment extends Fragment {
    /**
     * Mirrors the dialog version, so that fragments keep the host activity's density and language.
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
        C = true;

        applyDensity();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        C = true;

        applyDensity();
    }

    public final void applyDensity() {
        // Skipped while the fragment is detached, since there is no activity to update.
        if (l() != null)
        {
            t_2.i0(l());
            AppUtils.applyAppLanguage(l());
        }
    }

}
