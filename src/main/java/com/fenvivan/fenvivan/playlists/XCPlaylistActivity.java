package com.fenvivan.fenvivan.playlists;

import app.ui.ScaledActivity;

/**
 * The editor of an Xtream Codes playlist.
 */
public class XCPlaylistActivity extends ScaledActivity {
}
