package com.fenvivan.fenvivan.playlists;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.fenvivan.fenvivan.R;

import app.ui.ScaledActivity;

/**
 * The playlist manager, opened from the settings: hosts the list of playlists.
 */
public class PlaylistActivity extends ScaledActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        Toolbar toolbar = findViewById(R.id.playlist_toolbar);
        // The title and back icon are set in code, not in the layout.
        toolbar.setTitle(R.string.playlists_title);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        // The toolbar's back icon does what the system back does.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // A second add after recreation would stack another fragment in the container.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.playlist_container, new PlaylistFragment())
                    .commit();
        }
    }
}
