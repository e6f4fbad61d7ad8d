/*
 * Shows five switch rows for the parental control settings and keeps each switch matching its
 * stored value. onCreate fills settingItems with the five titled rows, all of type 2, and passes
 * them to ParentalControlAdapter. Clicks are handled by a ParentalControlItemListener, which is
 * given this activity. The adapter reads state again on every getView: parental control and the
 * PIN come from AccountSettings, and the three hide flags come from the MMKV preferences store
 * under fixed keys. Rows are identified by their title text, so the strings used here and in the
 * adapter must stay the same.
 */
package com.fenvivan.fenvivan.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenvivan.fenvivan.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.List;

import app.settings.ParentalControlItemListener;
import app.settings.SettingItem;
import app.ui.MmkvStores;
import app.ui.ScaledActivity;
import app.util.AccountSettings;
import databinding.SettingsBinding;

/**
 * The parental control switches: parental control itself, the PIN, and hiding locked groups,
 * locked channels and the channel count. ParentalControlItemListener changes them; the rows
 * below the first one act only while parental control is on, so they are dimmed otherwise.
 */
public class ParentalControlActivity extends ScaledActivity {
    /**
     * Set in onCreate before anything else reads it; later code reaches the list through
     * binding.list.
     */
    public SettingsBinding binding;
    /**
     * Final and public so the adapter and the click listener share this same list.
     */
    public final List<SettingItem> settingItems = new ArrayList<>();
    public ParentalControlAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        // The order matters: position 0 must be parental control itself, because getView leaves
        // only position 0 active while parental control is off.
        settingItems.add(new SettingItem(getString(R.string.parent_06), 2));
        settingItems.add(new SettingItem(getString(R.string.parent_08), 2));
        settingItems.add(new SettingItem(getString(R.string.parent_01), 2));
        settingItems.add(new SettingItem(getString(R.string.parent_00), 2));
        settingItems.add(new SettingItem(getString(R.string.parent_03), 2));

        adapter = new ParentalControlAdapter(this, settingItems);
        binding.list.setAdapter(adapter);
        // The listener is given the activity, so it can reach settingItems and adapter.
        binding.list.setOnItemClickListener(new ParentalControlItemListener(this));
    }

    /** Shows each row's switch as stored, matched by title like the listener does. */
    public static class ParentalControlAdapter extends ArrayAdapter<SettingItem> {
        public ParentalControlAdapter(Context context, List<SettingItem> items) {
            super(context, 0, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when the ListView passes one. Otherwise it inflates
            // list_item_parental without attaching it, because the ListView adds the row itself.
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_parental, parent, false);
            }
            // The title is both the displayed text and the key that chooses which stored value
            // this row shows.
            String title = getItem(position).title;
            TextView titleView = view.findViewById(R.id.parental_title);
            SwitchMaterial switchView = view.findViewById(R.id.parental_switch_item);
            titleView.setText(title);

            // A title that matches none of the first four strings falls through to
            // HideAllChannelsCount. With the rows added in onCreate, that is the parent_03 row.
            boolean checked;
            if (title.equals(getContext().getString(R.string.parent_06))) {
                checked = AccountSettings.isParentalControlEnabled();
            } else if (title.equals(getContext().getString(R.string.parent_08))) {
                checked = AccountSettings.isPinSet();
            } else if (title.equals(getContext().getString(R.string.parent_01))) {
                checked = MmkvStores.sharedPreferencesStore.getBoolean("HideBlockedGroups", false);
            } else if (title.equals(getContext().getString(R.string.parent_00))) {
                checked = MmkvStores.sharedPreferencesStore.getBoolean("HideBlockedChannels", false);
            } else {
                checked = MmkvStores.sharedPreferencesStore.getBoolean("HideAllChannelsCount", false);
            }
            // This is set on every bind, because a recycled view may still show another row's
            // state.
            switchView.setChecked(checked);

            // For example, with parental control off, row 0 keeps alpha 1 and an enabled switch,
            // while rows 1 to 4 get alpha 0.5 and disabled switches. Both values are reset on
            // every call because views are reused.
            boolean active = position == 0 || AccountSettings.isParentalControlEnabled();
            titleView.setAlpha(active ? 1 : 0.5f);
            switchView.setEnabled(active);
            return view;
        }
    }
}
