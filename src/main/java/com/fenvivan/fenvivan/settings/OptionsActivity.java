package com.fenvivan.fenvivan.settings;

import java.util.HashMap;
import java.util.Map;

import app.ui.ScaledActivity;

/**
 * A screen that lets the user pick one of the options of a setting.
 */
public class OptionsActivity extends ScaledActivity {
    /** The app languages by their index in the "AppLanguage" setting; "system" follows the device. */
    public static final Map<Integer, String> languageCodes = new HashMap<>();

    static {
        languageCodes.put(0, "system");
        languageCodes.put(1, "en");
        languageCodes.put(2, "ru");
    }
}
