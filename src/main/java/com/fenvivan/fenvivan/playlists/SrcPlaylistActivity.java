package com.fenvivan.fenvivan.playlists;

import app.ui.ScaledActivity;

/**
 * The editor of an M3U playlist.
 */
public class SrcPlaylistActivity extends ScaledActivity {
}
