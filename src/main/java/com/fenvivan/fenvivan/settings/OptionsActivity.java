package com.fenvivan.fenvivan.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvivan.fenvivan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.settings.ChannelNumbersAdapter;
import app.settings.ChannelSetting;
import app.ui.MmkvStores;
import app.ui.ScaledActivity;
import app.util.AppUtils;

/**
 * A screen that lets the user pick one of the options of a setting; the "OptionsType" extra says
 * which. 11: the player's title bar (the clock rows, switched by DispatchClickListener). 15: the
 * channel numbers (switched by PlaylistClickListener). 12: the app language, 13: the text size,
 * 14: the display scale, each one choice that is stored and applied by ScaledActivity on every
 * screen. The M3U editor's types (3, 4, 6, 17) have no options here yet.
 */
public class OptionsActivity extends ScaledActivity {
    /** The app languages by their index in the "AppLanguage" setting; "system" follows the device. */
    public static final Map<Integer, String> languageCodes = new HashMap<>();

    /** The density steps of the text size and display scale, smallest first, and their percentages. */
    public static final int[] densitySteps = {6, 0, 1, 2, 3, 4, 5};
    /**
     * densityPercents[i] belongs to densitySteps[i]. Step 1 sits at index 2, which is 100%, and
     * step 6 is 66%. The steps are not sorted by value, so lookups go through densityIndex.
     */
    public static final int[] densityPercents = {66, 83, 100, 117, 134, 151, 159};

    static {
        // The keys must run from 0 to size-1 with no gaps. onCreate lists indexes 0 to size-1, and
        // the chosen list position is stored as the index.
        languageCodes.put(0, "system");
        languageCodes.put(1, "en");
        languageCodes.put(2, "ru");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        int type = getIntent().getIntExtra("OptionsType", 0);

        // Types 11 and 15 show switch rows instead of a single-choice list.
        if (type == 11 || type == 15) {
            List<ChannelSetting> rows = new ArrayList<>();
            if (type == 11) {
                rows.add(new ChannelSetting(11, getString(R.string.show_clock)));
                rows.add(new ChannelSetting(10, getString(R.string.clock_with_info_panel)));
            } else {
                rows.add(new ChannelSetting(0, getString(R.string.display_channel_numbers)));
                rows.add(new ChannelSetting(1, getString(R.string.numbers_only_in_favourites)));
                rows.add(new ChannelSetting(2, getString(R.string.start_numbers_from_one)));
            }
            RecyclerView switches = findViewById(R.id.options_switches);
            switches.setLayoutManager(new LinearLayoutManager(this));
            switches.setAdapter(new ChannelNumbersAdapter(this, rows, type));
            switches.setVisibility(View.VISIBLE);
            // Returning here keeps the choice list hidden. Any other type shows neither list.
            return;
        }

        if (type == 12 || type == 13 || type == 14) {
            List<String> labels = new ArrayList<>();
            int checked;
            if (type == 12) {
                for (int i = 0; i < languageCodes.size(); i++) {
                    labels.add(languageName(this, i));
                }
                checked = MmkvStores.sharedPreferencesStore.getInt("AppLanguage", 0);
            } else {
                for (int step : densitySteps) {
                    labels.add(densityName(this, step));
                }
                // An unset value reads as step 1, which densityIndex maps to index 2 (100%).
                checked = densityIndex(MmkvStores.sharedPreferencesStore.getInt(type == 13 ? "DensityTextType" : "DensityScaleType", 1));
            }
            ListView choices = findViewById(R.id.options_choices);
            choices.setAdapter(new ArrayAdapter<>(this, R.layout.list_item_choice, labels));
            choices.setItemChecked(checked, true);
            choices.setOnItemClickListener((parent, view, position, id) -> {
                if (type == 12) {
                    // For the language, the list position is the languageCodes index and is stored
                    // as is. For density, the step at that position is stored, not the position.
                    MmkvStores.sharedPreferencesStore.k("AppLanguage", position);
                } else {
                    MmkvStores.sharedPreferencesStore.k(type == 13 ? "DensityTextType" : "DensityScaleType", densitySteps[position]);
                }
                // Finishing returns to the caller, whose onResume rebuilds its rows with the new
                // value.
                finish();
            });
            choices.setVisibility(View.VISIBLE);
        }
    }

    /** The name of the language at this index of languageCodes, in that language. */
    public static String languageName(Context context, int index) {
        String code = languageCodes.get(index);
        // An unknown index falls back to the system label instead of failing.
        if (code == null || code.equals("system")) {
            return context.getString(R.string.language_system);
        }
        Locale locale = new Locale(code);
        // The name is given in its own locale, so "ru" gives the Russian word. It is capitalized
        // because some locales write their language name in lowercase.
        return AppUtils.capitalize(locale.getDisplayLanguage(locale));
    }

    /** The percentage of a density step. */
    public static String densityName(Context context, int step) {
        return context.getString(R.string.scale_percent, densityPercents[densityIndex(step)]);
    }

    private static int densityIndex(int step) {
        for (int i = 0; i < densitySteps.length; i++) {
            if (densitySteps[i] == step) {
                return i;
            }
        }
        // An unknown step falls back to index 2, the 100% step, so densityName never reads out of
        // bounds.
        return 2;
    }
}
