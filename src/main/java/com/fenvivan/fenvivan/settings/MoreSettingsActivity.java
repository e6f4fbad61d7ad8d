/*
 * Lists the further settings and reacts to taps on them. onResume rebuilds the rows from the
 * stored values into the list shared with SettingsAdapter. onItemClick matches a tapped row by its
 * title: parental control opens its own screen, and language, text size, display scale and channel
 * numbers open OptionsActivity with the matching type. The player switch rows flip their stored
 * boolean.
 */
package com.fenvivan.fenvivan.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fenvivan.fenvivan.R;

import java.util.ArrayList;
import java.util.List;

import app.settings.SettingItem;
import app.settings.SettingsAdapter;
import app.ui.MmkvStores;
import app.ui.ScaledActivity;
import databinding.SettingsBinding;

/**
 * The settings below the main list: language, text size and display scale (each picked in
 * OptionsActivity), channel numbers, parental control, and the player switches that
 * SettingsAdapter shows from their stored keys. The rows are built on every resume, so a language
 * or size picked meanwhile shows at once.
 */
public class MoreSettingsActivity extends ScaledActivity implements AdapterView.OnItemClickListener {
    /** The plain switch rows: their titles, the keys that SettingsAdapter reads, and its defaults. */
    private static final int[] switchTitles = {R.string.enable_buffering_icon, R.string.accept_invalid_ssl,
            R.string.multimedia_tunneling_title, R.string.hardware_acceleration_for_channel_details_title};
    /**
     * Must stay in the same order and length as switchTitles, since onItemClick uses one index
     * into all three arrays.
     */
    private static final String[] switchKeys = {"ShowVideoBufferingIcon", "TrustInvalidSSL",
            "MultimediaTunneling", "HardwareAccelerationForChannelDetails"};
    /**
     * The value a key is taken to have before it was ever stored, used when flipping it.
     */
    private static final boolean[] switchDefaults = {true, false, false, true};

    public SettingsBinding binding;
    /**
     * Shared with the adapter, which reads it directly, so changes show after
     * notifyDataSetChanged.
     */
    public final List<SettingItem> settingItems = new ArrayList<>();
    public SettingsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        // Built once over the list that onResume refills, so rebuilding the rows never needs a new
        // adapter.
        adapter = new SettingsAdapter(this, settingItems);
        binding.list.setAdapter(adapter);
        binding.list.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared first so returning from a sub-screen does not add the rows a second time.
        settingItems.clear();
        // An unset language reads as index 0, which languageName shows as the system language.
        settingItems.add(new SettingItem(getString(R.string.app_language),
                OptionsActivity.languageName(this, MmkvStores.sharedPreferencesStore.getInt("AppLanguage", 0)), 1));
        // An unset size reads as step 1, which sits at index 2 of densitySteps and so shows as
        // 100%.
        settingItems.add(new SettingItem(getString(R.string.text_size),
                OptionsActivity.densityName(this, MmkvStores.sharedPreferencesStore.getInt("DensityTextType", 1)), 1));
        settingItems.add(new SettingItem(getString(R.string.display_scale),
                OptionsActivity.densityName(this, MmkvStores.sharedPreferencesStore.getInt("DensityScaleType", 1)), 1));
        settingItems.add(new SettingItem(getString(R.string.channel_numbers), 4));
        settingItems.add(new SettingItem(getString(R.string.parental_control), 4));
        // One row per player switch, in the same order as the key arrays.
        for (int title : switchTitles) {
            settingItems.add(new SettingItem(getString(title), 2));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are told apart by their localized titles, so each title string must be unique among
        // the rows.
        String title = settingItems.get(position).title;
        if (title.equals(getString(R.string.parental_control))) {
            startActivity(new Intent(this, ParentalControlActivity.class));
            return;
        }
        // Stays 0 when the row is not one of the four option screens.
        int optionsType = 0;
        if (title.equals(getString(R.string.app_language))) {
            // Types 12 to 15 are the option kinds that OptionsActivity builds its screen from.
            optionsType = 12;
        } else if (title.equals(getString(R.string.text_size))) {
            optionsType = 13;
        } else if (title.equals(getString(R.string.display_scale))) {
            optionsType = 14;
        } else if (title.equals(getString(R.string.channel_numbers))) {
            optionsType = 15;
        }
        if (optionsType != 0) {
            Intent intent = new Intent(this, OptionsActivity.class);
            intent.putExtra("OptionsType", optionsType);
            startActivity(intent);
            return;
        }
        // A switch row's title gives the index into the key and default arrays.
        for (int i = 0; i < switchTitles.length; i++) {
            if (title.equals(getString(switchTitles[i]))) {
                // For example, "TrustInvalidSSL" when never stored reads as false and is then
                // stored as true.
                boolean enabled = MmkvStores.sharedPreferencesStore.getBoolean(switchKeys[i], switchDefaults[i]);
                MmkvStores.sharedPreferencesStore.putBoolean(switchKeys[i], !enabled);
                // The adapter reads the switch states from the store, so redrawing shows the new
                // value.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
