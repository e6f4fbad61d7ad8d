package com.fenvivan.fenvivan.epg;

import app.ui.ScaledActivity;

/**
 * The TV guide: its sources and programmes (a placeholder that the settings row opens; the EPG
 * issue fills it).
 */
public class EpgActivity extends ScaledActivity {
}
