package com.fenvivan.fenvivan.groups;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import app.ui.DensityFragment;
import app.ui.LoadGroupsTask;
import app.ui.MmkvStores;

import bindings.FragmentGroupBinding;

import com.fenvivan.fenvivan.MainActivity;
import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.channelList.ChannelListActivity;
import com.fenvivan.fenvivan.playlists.SrcPlaylistActivity;
import com.fenvivan.fenvivan.playlists.XCPlaylistActivity;

import androidx.core.content.ContextCompat;

import app.dialog.ConfirmDialogFragment;
import app.dialog.ThreeButtonDialogFragment;

import grouplist.GroupItemClickListener;
import grouplist.GroupItemLongClickListener;
import grouplist.GroupKeyListener;
import grouplist.GroupsAdapter;
import grouplist.GroupsObserver;
import grouplist.GroupsViewModel;
import pager.ListState;
import pager.PagerConfig;

import ui.DimensionUtils;
import androidx.viewbinding.ViewBindings;

import listeners.GroupSelectListener;

import options.GroupOptionsDialog;

import search.SearchClickListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.util.ActivePlaylist;
import app.util.AppUtils;
import app.util.CategoryLockSettings;

import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Represents a fragment that displays a list of groups.
 * Groups can be channels, movies, or series.
 * These groups can be presented either as a grid view or a list view.
 */
public class GroupListFragment extends DensityFragment implements
        ConfirmDialogFragment.CheckboxDialogListener, ThreeButtonDialogFragment.ThreeButtonListener {

    public static final int DEFAULT_INDEX = 0;

    // The parent activity associated with this fragment
    public MainActivity activity;

    // The view model responsible for managing group-related data
    public GroupsViewModel viewModel;

    // The fragment type representing a specific category of groups
    public String fragmentType;

    // Viewpager position of this fragment
    public int position;

    // Listener for notifications regarding updates in the selected playlist
    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Broadcasts with any other action or with no action are ignored.
                if (intent.getAction() != null && intent.getAction().equals("playlist_update_action")) {
                    // Show data to the user after an update
                    long updateId = intent.getLongExtra("playlist_update_id", -1L);
                    boolean isSuccess = intent.getBooleanExtra("playlist_update_successful", false);
                    boolean erase = intent.getBooleanExtra("playlist_update_retry", false);
                    // An update for a playlist other than the active one is ignored; a missing id
                    // extra defaults to -1.
                    if (updateId == ActivePlaylist.getPlaylist().getId()) {
                        // A resource refresh is forced only when the update failed and no retry
                        // flag was sent; a success or a retry reloads without it.
                        GroupListFragment.this.loadContent(false, !isSuccess && !erase);
                    }
                }
            }
        }
    };

    // The adapter responsible for displaying the groups in the list or grid view
    public GroupsAdapter adapter;

    // Subscription of the delayed group loading
    public Disposable disposable;

    // The binding that links all views belonging to this layout
    public FragmentGroupBinding binding;

    /**
     * Creates a new instance of the fragment with the specified type.
     *
     * @param fragmentType The fragment type to associate with the new instance.
     * @param position     The position in the viewpager.
     * @return A new instance of the fragment with the specified type.
     */
    public static GroupListFragment newInstance(String fragmentType, int position) {
        GroupListFragment fragment = new GroupListFragment();

        // Specify the type of fragment using Bundle
        Bundle args = new Bundle();
        args.putString("fragment_type", fragmentType);
        args.putInt("fragment_position", position);
        // The type and position are stored as arguments so they can be read back in onCreate when
        // the fragment is created.
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, fragmentType stays null and position stays 0; loadContent then
        // matches no type and loads nothing.
        if (getArguments() != null) {
            fragmentType = getArguments().getString("fragment_type");
            position = getArguments().getInt("fragment_position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the fragment layout
        View view = inflater.inflate(R.layout.fragment_group, container, false);

        // Bind the required views, remembering the first one that is missing
        int missingId = R.id.group_empty_text;
        // Each lookup moves missingId to the next ID before the check, so the exception names the
        // first view that was not found.
        TextView emptyText = (TextView) ViewBindings.findChildViewById(view, R.id.group_empty_text);
        if (emptyText != null) {
            missingId = R.id.group_grid;
            GridView gridView = (GridView) ViewBindings.findChildViewById(view, R.id.group_grid);
            if (gridView != null) {
                missingId = R.id.group_list;
                ListView listView = (ListView) ViewBindings.findChildViewById(view, R.id.group_list);
                if (listView != null) {
                    missingId = R.id.group_loading;
                    FrameLayout loadingFrame = (FrameLayout) ViewBindings.findChildViewById(view, R.id.group_loading);
                    if (loadingFrame != null) {
                        missingId = R.id.group_search_button;
                        Button searchButton = (Button) ViewBindings.findChildViewById(view, R.id.group_search_button);
                        if (searchButton != null) {
                            missingId = R.id.group_info_text;
                            TextView infoText = (TextView) ViewBindings.findChildViewById(view, R.id.group_info_text);
                            if (infoText != null) {
                                binding = new FragmentGroupBinding((ConstraintLayout) view, emptyText, gridView,
                                        listView, loadingFrame, searchButton, infoText);
                                return binding.getRoot();
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        // Reaching this point means one required child view is absent, and the layout cannot be
        // bound.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Release the adapter and the pending group loading
        if (adapter != null) {
            // The adapter's subscriptions are disposed here, not just cleared, because the view is
            // being destroyed and the adapter is dropped.
            adapter.clear();
            if (!adapter.subscriptions.isDisposed()) {
                adapter.subscriptions.dispose();
            }
            adapter = null;
        }
        // Stops a delayed load from showLoadingTimeout that has not reported yet, so it cannot
        // touch the released binding.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Binding is dropped last; any code that runs after this and touches binding would fail.
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Register the update receiver to stay informed about any changes of the playlist
        AppUtils.registerLocalReceiver(activity, updateReceiver, "playlist_update_action");
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unregister the update receiver
        AppUtils.unregisterLocalReceiver(activity, updateReceiver);

        // Clear the adapter's pending work
        if (adapter != null && !adapter.subscriptions.isDisposed()) {
            // Subscriptions are only cleared, not disposed, so the same adapter can take new work
            // when the fragment resumes.
            adapter.subscriptions.clear();
        }
    }

    /**
     * Configures views and functionality within the context of the parent activity.
     *
     * @param view               The created view.
     * @param savedInstanceState The saved state, if any.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        activity = (MainActivity) getActivity();
        // Without a live activity no listeners or observers are set, and the view stays
        // unconfigured.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Assign listeners for opening the selected group when clicked in the list and in the grid
        binding.listView.setOnItemClickListener(new GroupItemClickListener(this, 0));
        binding.listView.setOnItemLongClickListener(new GroupItemLongClickListener(this, 0));
        binding.gridView.setOnItemClickListener(new GroupItemClickListener(this, 1));
        binding.gridView.setOnItemLongClickListener(new GroupItemLongClickListener(this, 1));

        // Assign listener for opening search UI
        binding.searchButton.setOnClickListener(new SearchClickListener(this));

        // Set key listener for all ViewPager fragments
        binding.searchButton.setOnKeyListener(new GroupKeyListener(this, 0));
        binding.emptyText.setOnKeyListener(new GroupKeyListener(this, 1));
        binding.listView.setOnKeyListener(new GroupKeyListener(this, 2));
        binding.gridView.setOnKeyListener(new GroupKeyListener(this, 3));

        // Setup grid/list adapter based on user preferences
        this.setupAdapter();

        // Hide the loading indicator
        binding.loadingFrame.setVisibility(View.GONE);

        // Make the empty text focusable and clear it
        ((TextView) this.binding.emptyText).setFocusable(true);
        ((TextView) this.binding.emptyText).setText("");

        // Obtain the view model
        viewModel = new ViewModelProvider(this).get(GroupsViewModel.class);

        // Get live data observables for groups, creating them on first use
        GroupsObserver groupsObserver = new GroupsObserver(this, 0);
        // The observables are created only once per view model, so a recreated view reuses the
        // existing data instead of starting empty.
        if (viewModel.groups == null) {
            viewModel.groups = new MutableLiveData<>();
        }
        // Observers are bound to the view lifecycle, so they stop delivering once the view is
        // destroyed.
        viewModel.groups.observe(getViewLifecycleOwner(), groupsObserver);

        GroupsObserver workingObserver = new GroupsObserver(this, 1);
        if (viewModel.working == null) {
            viewModel.working = new MutableLiveData<>();
        }
        viewModel.working.observe(getViewLifecycleOwner(), workingObserver);

        // Load the content
        this.loadContent(false, false);
    }

    /**
     * Triggered when the Confirm button on a dialog is clicked.
     *
     * @param dialog   The dialog the click happened on.
     * @param checkBox The optional checkbox.
     */
    @Override
    public void onCheckedConfirm(DialogFragment dialog, CheckBox checkBox) {
        // Only the "is_only_a_player" dialog is handled; any other dialog is just dismissed.
        if (dialog.getTag() != null && dialog.getTag().equals("is_only_a_player")) {
            // Update the warning only a player settings
            if (checkBox.isChecked()) {
                MmkvStores.defaultStore.putBoolean("WarningOnlyVideoPlayer", true);
            }

            // The follow-up dialog is shown whether or not the checkbox was ticked; ticking only
            // stops the warning from showing again.
            new ThreeButtonDialogFragment(this).show(getParentFragmentManager(), null);
        }
        // Dismisses the dialog on every path.
        dialog.dismiss();
    }

    /**
     * Sets up the texts of a dialog with a checkbox.
     *
     * @param dialog         The dialog being set up.
     * @param tvTitle        The dialog's title TextView.
     * @param tvMessage      The dialog's message TextView.
     * @param cbNoShowAgain  The checkbox for the "No show again" option.
     * @param btnDetailLink  The button for the "Details" button.
     */
    @Override
    public void onCheckedDetailConfirm(DialogFragment dialog, TextView tvTitle, TextView tvMessage, CheckBox cbNoShowAgain, Button btnDetailLink) {
        if (dialog.getTag() != null && dialog.getTag().equals("is_only_a_player")) {
            tvTitle.setText(R.string.error_player_only_title);
            // The message takes the name "Televizo" as its format argument.
            tvMessage.setText(getString(R.string.error_player_only_info,
                    "Televizo"));
            btnDetailLink.setText(R.string.txt_details);
            // Focus goes to the details button so a remote control lands on it first.
            btnDetailLink.requestFocus();
            cbNoShowAgain.setText(R.string.do_not_show_again);
            cbNoShowAgain.setChecked(false);
        }
    }

    /**
     * Sets the texts of the dialog's buttons.
     *
     * @param btnCancel        Button for negative action.
     * @param btnDetailMessage Button for detail positive action.
     */
    @Override
    public void onButtonsReady(Button btnCancel, Button btnDetailMessage) {
        btnCancel.setText(R.string.ok);
        btnDetailMessage.setText(R.string.error_player_only_go_player_settings);
    }

    /**
     * Triggered by the first action of the dialog.
     * Opens the playlist source selection screen.
     *
     * @param dialogFragment The dialog the action happened on.
     */
    @Override
    public void onFirstAction(DialogFragment dialogFragment) {
        // Redirect to the source select activity
        startActivity(new Intent(activity, SrcPlaylistActivity.class));
    }

    /**
     * Triggered by the second action of the dialog.
     * Opens the XC playlist screen.
     *
     * @param dialogFragment The dialog the action happened on.
     */
    @Override
    public void onSecondAction(DialogFragment dialogFragment) {
        // Redirect to the XC playlist activity
        startActivity(new Intent(activity, XCPlaylistActivity.class));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateGridColumns();
    }

    public final void showLoadingTimeout() {
        activity.binding.includedBinding.rootView.setVisibility(View.VISIBLE);
        activity.binding.includedBinding.message.setText(R.string.app_update_timeout);

        activity.binding.includedBinding.rootView.requestFocus();

        // Load the groups after one second in the background and report on the main thread
        Single<Object> observable = Single.create(new LoadGroupsTask(this));
        // The one-second delay runs on the background scheduler and the result is delivered on the
        // main thread; the handle is kept so onDestroyView can cancel it.
        disposable = observable
                .delay(1L, TimeUnit.SECONDS, Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new GroupsObserver(this, 2))
                .doOnError(new GroupsObserver(this, 3))
                .subscribe();
    }

    public final void updateGridColumns() {
        // Portrait: 3 columns on tablets and TVs, 2 otherwise. Landscape: 4 and 3. Any other
        // orientation uses auto-fit with 240 dp columns.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (AppUtils.isTablet(activity) || AppUtils.isTvDevice(activity)) {
                binding.gridView.setNumColumns(3);
            } else {
                binding.gridView.setNumColumns(2);
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (AppUtils.isTablet(activity) || AppUtils.isTvDevice(activity)) {
                binding.gridView.setNumColumns(4);
            } else {
                binding.gridView.setNumColumns(3);
            }
        } else {
            binding.gridView.setNumColumns(GridView.AUTO_FIT);
            binding.gridView.setColumnWidth(DimensionUtils.dpToPx(activity, 240.0F));
        }
    }

    /**
     * Retrieve the list of groups from the specified view model.
     * Depending on the fragment type, the method will load content based on channels,
     * movies, or series.
     */
    public void loadContent(boolean singleChange, boolean forceResourceRefresh) {
        // The selection is cleared before the skip check, so it is reset even when no load
        // follows.
        this.clearSelection();

        if (ActivePlaylist.shouldSkipLoading()) {
            // No load follows, so nothing would end the loading that clearSelection started.
            viewModel.working.setValue(false);
            return;
        }

        String type = AppUtils.trimOrEmpty(fragmentType);

        // An unknown or empty fragment type loads nothing.
        switch (type) {
            case "fragment-channels":
                viewModel.loadGroups(0, singleChange, forceResourceRefresh);
                break;
            case "fragment-movies":
                viewModel.loadGroups(1, singleChange, forceResourceRefresh);
                break;
            case "fragment-series":
                viewModel.loadGroups(2, singleChange, forceResourceRefresh);
                break;
        }

    }

    public void clearSelection() {
        // Do nothing if the activity is not available
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (adapter != null) {
            // Leaving multi-select drops the selected IDs and refreshes the options menu so
            // selection actions disappear.
            if (adapter.multiSelect) {
                adapter.multiSelect = false;
                adapter.selectedIds = null;
                activity.invalidateOptionsMenu();
            }
            adapter.clear();
            if (!adapter.subscriptions.isDisposed()) {
                adapter.subscriptions.clear();
            }
        }
        if (viewModel.working != null) {
            // Marks loading as in progress before a new load starts.
            viewModel.working.setValue(true);
        }
        activity.binding.viewPager.requestFocus();
    }

    /**
     * Saves the scroll state of the visible list or grid while no search query is entered,
     * otherwise forgets it.
     */
    public void saveListState() {
        SearchView searchView = activity.searchView;
        // State is saved only with an empty query, so a filtered list's position is never restored
        // as the full list's.
        if (searchView != null && searchView.getQuery().toString().isEmpty()) {
            int option = ActivePlaylist.getViewMode(activity);
            // View modes other than 0 (list) and 1 (grid) save nothing and leave the previous
            // state in place.
            switch (option) {
                case 0:
                    ListState.savedState = binding.listView.onSaveInstanceState();
                    MmkvStores.defaultStore.putBoolean("CurrentGroupLayoutPosition", true);
                    break;
                case 1:
                    ListState.savedState = binding.gridView.onSaveInstanceState();
                    MmkvStores.defaultStore.putBoolean("CurrentGroupLayoutPosition", true);
                    break;
            }
        } else {
            ListState.savedState = null;
            ActivePlaylist.clearGroupLayoutPosition();
        }
    }

    /**
     * Sets up the list or grid adapter depending on the selected view mode.
     */
    public void setupAdapter() {
        // Clear list and grid adapters and reset
        binding.listView.setAdapter(null);
        binding.gridView.setAdapter(null);
        // Both views are detached before a new adapter is built, so the hidden one keeps no stale
        // adapter.
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }

        // Setup view mode by selected style
        int option = ActivePlaylist.getViewMode(activity);
        // With a view mode other than 0 or 1, no adapter is created and adapter stays null.
        switch (option) {
            case 0:
                binding.listView.setVisibility(View.VISIBLE);
                binding.gridView.setVisibility(View.GONE);

                // Load groups in a list
                adapter = new GroupsAdapter(activity, binding.listView);
                binding.listView.setAdapter(adapter);
                binding.listView.setEmptyView(binding.emptyText);

                break;
            case 1:
                binding.listView.setVisibility(View.GONE);
                binding.gridView.setVisibility(View.VISIBLE);

                // Load groups in a bigger preview grid
                this.updateGridColumns();
                // updateGridColumns runs before the adapter is attached, so the grid lays out with
                // the right column count the first time.
                adapter = new GroupsAdapter(activity, binding.gridView);
                binding.gridView.setAdapter(adapter);
                binding.gridView.setEmptyView(binding.emptyText);

                break;
        }
    }

    /**
     * Toggles the selection of a group and updates its visual representation accordingly.
     * If the user is in multi-select mode, selecting a group toggles its selection status.
     * Otherwise, it opens the selected group's channel list.
     *
     * @param selectedObject The selected group object.
     * @param view           The view representing the selected group.
     */
    public final void toggleGroupSelection(Group selectedObject, View view) {
        if (selectedObject == null) {
            return;
        }

        // Multi-select mode
        if (adapter.multiSelect) {
            // Don't select special case lists
            if (selectedObject.getName().equals("televizo-all")
                    || selectedObject.getName().equals("televizo-fav")
                    || selectedObject.getName().equals("televizo-recently-watched")
                    || selectedObject.getName().equals("televizo-recently-added")) {
                // The built-in lists cannot be part of a multi-selection.
                return;
            }

            // Toggle the group in the set of selected groups
            FrameLayout frame = view.findViewById(R.id.group_frame);
            // getSelectedIds is used for the check, while removal goes through the raw field,
            // which is null-checked because it may be null.
            if (adapter.getSelectedIds().contains(selectedObject.getId())) {
                Set<Long> selectedIds = adapter.selectedIds;
                if (selectedIds != null) {
                    selectedIds.remove(selectedObject.getId());
                }
                frame.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.bg_transparent));
            } else {
                adapter.select(selectedObject.getId());
                frame.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.bg_item_epg_user));
            }
        } else {
            // Open category contents
            ActivePlaylist.setGroup(selectedObject);
            startActivity(new Intent(view.getContext(), ChannelListActivity.class));
        }
    }

    /**
     * Handle long-click events on groups.
     * Displays the options dialog of a group when a long-click occurs.
     *
     * @param selectedObject The selected group object.
     * @return {@code true} if the method handles the long-click event, {@code false} otherwise.
     */
    public final boolean showGroupOptions(Group selectedObject) {
        if (selectedObject == null) {
            return false;
        }

        // No options while in multi-select mode
        if (adapter.multiSelect) {
            // Long-click does nothing during multi-select, and false lets the event go on.
            return false;
        }

        // No options for special case lists
        if (selectedObject.getName().equals("televizo-all")
                || selectedObject.getName().equals("televizo-fav")
                || selectedObject.getName().equals("televizo-recently-watched")
                || selectedObject.getName().equals("televizo-recently-added")) {
            return false;
        }

        // Remember the group and show its options
        ActivePlaylist.setGroup(selectedObject);
        // The lock state is read for this playlist source, group name and type before the options
        // dialog is opened.
        int lockState = CategoryLockSettings.getLockState(
                ActivePlaylist.getPlaylist().getSource(),
                selectedObject.getName(),
                selectedObject.getType());

        GroupSelectListener callback = new GroupSelectListener(this, selectedObject, lockState);
        GroupOptionsDialog dialog = new GroupOptionsDialog();
        dialog.group = selectedObject;
        dialog.listener = callback;
        dialog.show(getChildFragmentManager(), null);
        return true;
    }

    /**
     * Auxiliary method to handle key events related to ViewPager navigation.
     *
     * @param v       The current view.
     * @param keyCode The key code of the pressed key.
     * @param event   The key event object.
     * @return {@code true} if the method handles the navigation event, {@code false} otherwise.
     */
    public final boolean handlePagerKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Index of the last page in the pager
                int lastFragmentIndex = PagerConfig.tabCount - 1;

                // With a left-to-right layout, left goes to the previous page and right to the
                // next.
                int leftKeyCode = KeyEvent.KEYCODE_DPAD_LEFT;
                int rightKeyCode = KeyEvent.KEYCODE_DPAD_RIGHT;

                // Swap the direction keys for right-to-left layouts
                if (AppUtils.isRtl(v.getContext())) {
                    int temp = rightKeyCode;
                    rightKeyCode = leftKeyCode;
                    leftKeyCode = temp;
                }

                // At the first or last page the key is consumed, so focus does not leave the
                // pager.
                if ((position == 0 && keyCode == leftKeyCode)
                        || (position == lastFragmentIndex && keyCode == rightKeyCode)) {
                    return true;
                }

                activity.binding.viewPager.setCurrentItem(
                        keyCode == rightKeyCode ? position + 1 : position - 1,
                        true);
                // Focus moves to this fragment's root after the page change.
                binding.getRoot().requestFocus();

            }
        }
        // The page-change path also returns false, so the key event still reaches the other
        // handlers.
        return false;
    }

}
