package app.series;

import app.ui.DensityFragment;

/**
 * The season list of a series.
 */
public class SeasonFragment extends DensityFragment {
    public static final int defaultRequestCode = 0;
}
