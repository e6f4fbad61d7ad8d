package com.fenvivan.fenvivan.settings;

import app.ui.ScaledActivity;

/**
 * The settings screen.
 */
public class SettingsActivity extends ScaledActivity {
}
