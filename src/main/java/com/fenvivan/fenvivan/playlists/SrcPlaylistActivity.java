package com.fenvivan.fenvivan.playlists;

import java.util.HashSet;
import java.util.Set;

import app.ui.ScaledActivity;

/**
 * The editor of an M3U playlist.
 */
public class SrcPlaylistActivity extends ScaledActivity {
    public static Set<Integer> selectedIds = new HashSet<>();
}
