package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.fenvivan.fenvivan.R;

import layoutbinding.LayoutBinding;

/**
 * The views of the settings screens' layout (activity_settings): the list and the progress layer
 * shown over it while an update runs.
 */
public final class SettingsBinding {
    public final View root;
    public final ListView list;
    public final LayoutBinding progressLayout;

    /**
     * progress_layout is wrapped through LayoutBinding.bind; settings_list must be a ListView.
     */
    private SettingsBinding(View root) {
        this.root = root;
        this.list = root.findViewById(R.id.settings_list);
        this.progressLayout = LayoutBinding.bind(root.findViewById(R.id.progress_layout));
    }

    /**
     * Inflated with no parent, so root is the layout's own root view.
     */
    public static SettingsBinding inflate(LayoutInflater inflater) {
        return new SettingsBinding(inflater.inflate(R.layout.activity_settings, null, false));
    }
}
