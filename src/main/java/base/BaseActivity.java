package base;

import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.t_2;

/**
 * The base of the app's screens. The first screen keeps the display's own metrics as the base
 * values that the density setting scales.
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (t_2.sharedMetrics == null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            t_2.sharedMetrics = new DisplayMetrics();
            t_2.sharedMetrics.setTo(metrics);
            t_2.densityBase = metrics.density;
            t_2.dpiBase = metrics.densityDpi;
            t_2.scaledDensityBase = metrics.scaledDensity;
        }
        super.onCreate(savedInstanceState);
    }
}
