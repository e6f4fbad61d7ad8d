/*
 * Shows the playlists and opens the editor for a new M3U or Xtream Codes playlist through a
 * two-choice dialog. The list and a loading flag come from PlaylistViewModel as LiveData; each is
 * observed by a PlaylistObserver told apart by its number. The binding and the observers are tied
 * to the view's lifecycle.
 */
package com.fenvivan.fenvivan.playlists;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.databinding.FragmentPlaylistBinding;

import java.util.ArrayList;

import app.dialog.ThreeButtonDialogFragment;
import app.playlists.ui.PlaylistAdapter;
import app.playlists.ui.PlaylistObserver;
import app.playlists.ui.PlaylistViewModel;
import app.ui.DensityFragment;

/**
 * The list of playlists with their update status; a row opens its editor, the add button asks
 * which kind of playlist to add. The list follows the database, so added, edited, updated and
 * deleted playlists show at once.
 */
public class PlaylistFragment extends DensityFragment implements ThreeButtonDialogFragment.ThreeButtonListener {
    public FragmentPlaylistBinding binding;
    public PlaylistAdapter adapter;
    public PlaylistViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPlaylistBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        adapter = new PlaylistAdapter(requireActivity(), new ArrayList<>(), 0);
        binding.listView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.listView.setAdapter(adapter);
        // The fragment is the dialog's listener: the first action opens the M3U editor, the second
        // opens the Xtream Codes one, and onButtonsReady labels the two buttons to match.
        binding.addButton.setOnClickListener(button -> new ThreeButtonDialogFragment(this).show(getChildFragmentManager(), null));

        viewModel = new ViewModelProvider(this).get(PlaylistViewModel.class);
        viewModel.loading.observe(getViewLifecycleOwner(), new PlaylistObserver(this, 1));
        // Loading is set true before the playlist query is observed, so the loading observer
        // registered just above sees the loading state first.
        viewModel.loading.setValue(true);
        // The query is created only once per view model, so a view rebuilt after rotation reuses
        // the same LiveData instead of starting another query.
        if (viewModel.playlists == null) {
            viewModel.playlists = viewModel.database.playlistDao().observeAll();
        }
        viewModel.playlists.observe(getViewLifecycleOwner(), new PlaylistObserver(this, 0));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The highlighted row follows the active playlist, which home may have changed meanwhile.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding holds the old view tree; clearing it lets that tree be collected while the
        // fragment itself may live on.
        binding = null;
    }

    @Override
    public void onFirstAction(DialogFragment dialog) {
        dialog.dismiss();
        startActivity(new Intent(getContext(), SrcPlaylistActivity.class));
    }

    @Override
    public void onSecondAction(DialogFragment dialog) {
        dialog.dismiss();
        startActivity(new Intent(getContext(), XCPlaylistActivity.class));
    }

    @Override
    public void onButtonsReady(Button blackButton, Button blueButton) {
        blackButton.setText(R.string.playlist_type_m3u);
        blueButton.setText(R.string.playlist_type_xc);
    }
}
