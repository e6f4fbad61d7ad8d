package com.fenvivan.fenvivan.playlists;

import java.util.HashSet;
import java.util.Set;

import app.ui.ScaledActivity;

/**
 * The editor of an Xtream Codes playlist.
 */
public class XCPlaylistActivity extends ScaledActivity {
    public static Set<Integer> selectedIds = new HashSet<>();
}
