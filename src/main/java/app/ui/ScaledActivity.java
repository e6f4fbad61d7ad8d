/*
 * Activity base that reloads the density and text-scale steps from the SharedPreferences MMKV
 * store. It then reapplies display metrics and the app language on create, start, resume and every
 * configuration change. StartActivity builds the shared metrics directly from the base values,
 * while all other subclasses go through MultiRoleListener.applyDisplayMetrics.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.lifecycle.MultiRoleListener;
import base.BaseActivity;
import app.util.AppUtils;
import com.fenvivan.fenvivan.StartActivity;
import com.tencent.mmkv.MMKV;

@SuppressLint("Registered")
public class ScaledActivity extends BaseActivity {
    public final void applyDisplayDensity() {
        MMKV sp = MmkvStores.sharedPreferencesStore;

        // Both steps default to 1 when nothing is stored.
        MultiRoleListener.scaledDensityStep = sp.getInt("DensityTextType", 1);
        MultiRoleListener.densityStep = sp.getInt("DensityScaleType", 1);

        // For StartActivity, scaled density is the base times the scale divided by 100, for
        // example 3.0 × 110 / 100 = 3.3. Density and dpi are set back to their base values.
        if (this instanceof StartActivity)
        {
            float scaledDensity = MultiRoleListener.scaledDensityBase * MultiRoleListener.getScaledDensityScale() / 100f;

            MultiRoleListener.sharedMetrics.scaledDensity = scaledDensity;
            MultiRoleListener.sharedMetrics.density = MultiRoleListener.densityBase;
            MultiRoleListener.sharedMetrics.densityDpi = MultiRoleListener.dpiBase;

            // The shared metrics are copied into this activity's resources, so its views pick up
            // the new values.
            getResources().getDisplayMetrics().setTo(MultiRoleListener.sharedMetrics);
        }
        else
        {
            MultiRoleListener.applyDisplayMetrics(this);
        }

        // The language is reapplied after the metrics on every call.
        AppUtils.applyAppLanguage(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        applyDisplayDensity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyDisplayDensity();
    }

    @Override
    public void onResume() {
        super.onResume();

        applyDisplayDensity();
    }

    @Override
    public void onStart() {
        super.onStart();

        applyDisplayDensity();
    }

}
