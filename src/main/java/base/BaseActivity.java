package base;

import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MultiRoleListener;

/**
 * The base of the app's screens. The first screen keeps the display's own metrics as the base
 * values that the density setting scales.
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the first screen of the process saves the base. Later screens, whose metrics the
        // density setting may have changed, don't replace it.
        if (MultiRoleListener.sharedMetrics == null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            MultiRoleListener.sharedMetrics = new DisplayMetrics();
            // setTo copies the fields, so later changes to the resource metrics leave the saved
            // copy as it was.
            MultiRoleListener.sharedMetrics.setTo(metrics);
            MultiRoleListener.densityBase = metrics.density;
            MultiRoleListener.dpiBase = metrics.densityDpi;
            MultiRoleListener.scaledDensityBase = metrics.scaledDensity;
        }
        super.onCreate(savedInstanceState);
    }
}
