/*
 * Shows the groups and channels of the active playlist in a full-screen dialog, with arrows that
 * step between groups or, while a program guide, season or episode view is open in the child
 * container, between channels. Groups arrive from a background task into groups, channels come
 * from ChannelViewModel through observers set up in onCreateDialog, and refreshList builds either
 * a ListView adapter or, when sorting mode is on for a group stored in sort mode 4, a
 * drag-sortable RecyclerView, then starts the channel load. The toolbar menu is rebuilt by
 * updateMenu whenever the state changes and offers sorting, special groups, content types and
 * search. currentGroup, and currentChannel for singleChannelMode, must be set before the dialog is
 * created. onCreate starts the group load, onCreateDialog builds the view and registers local
 * broadcast receivers, and onDestroyView and onDestroy stop that work again.
 */
package app.channeldetails;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.channel.ChannelAdapter;
import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;
import com.fenvivan.fenvivan.groups.Group;
import com.fenvivan.fenvivan.playlists.Playlist;
import com.fenvivan.fenvivan.utils.CustomRecyclerView;
import com.fenvivan.fenvivan.utils.Keys;
import com.fenvivan.fenvivan.utils.layoutManager.CenterLinearLayoutManager;

import analytics.Analytics;

import channellist.ChannelRecyclerAdapter;

import decoration.DividerDecoration;

import app.dialog.ConfirmDialogFragment;

import dragsort.DragCallback;
import dragsort.ItemKeyListener;

import ui.DimensionUtils;

import androidx.core.content.ContextCompat;

import com.google.common.collect.ImmutableList;

import io.reactivex.rxjava3.functions.Consumer;

import itemclick.ListItemClickListener;

import itemlongclick.ListItemLongClickListener;

import layouts.ChannelDetailsBinding;

import app.channeldetails.listeners.DialogKeyListener;
import app.channeldetails.listeners.SearchFocusListener;

import ui.channels.ProgramGuideFragment;

import app.series.SeasonAdapter;
import app.series.SeasonFragment;
import app.series.SeriesDetailsFragment;

import app.ui.DensityDialogFragment;
import app.ui.MmkvStores;

import app.util.AccountSettings;
import app.util.ActivePlaylist;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.CategoryLockSettings;
import app.util.DialogUtils;

import viewmodel.ChannelViewModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Every field is public because helper objects created with this (click, touch, key and focus
 * listeners, GroupLoader, GroupsLoadedCallback and the multi-mode ChannelDetailsCallbacks) read
 * and change the dialog's state directly. The class itself answers search-text changes, row key
 * events and drag starts from the sortable list, and the button and checkbox callbacks of
 * ConfirmDialogFragment, whose tag tells each callback which prompt it is serving.
 */
public class ChannelDetailsDialog extends DensityDialogFragment implements SearchView.OnQueryTextListener,
        ChannelRecyclerAdapter.ItemListener, ItemKeyListener, ConfirmDialogFragment.ActionDialogListener,
        ConfirmDialogFragment.CheckboxDialogListener {
    public static final int DEFAULT_MODE = 0;
    /**
     * Read by the dialog's onBackPressed override in onCreateDialog: while true, one back press is
     * swallowed and the flag is cleared, so the following press closes the dialog as usual.
     */
    public boolean skipBackPress;
    public ChannelDetailsActivity activity;
    public ChannelDetailsBinding binding;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The 300 ms arrow-highlight reset that moveSelection posts goes through this handler on the
     * main thread; restoreArrows checks binding because a post can outlive the view.
     */
    public final Handler delayedHandler = new Handler(Looper.getMainLooper());
    /**
     * Collects the group-load and order-save subscriptions. onDestroyView clears it, which
     * disposes what is running but leaves the container usable; onDestroy disposes it for good,
     * after which any disposable added to it is disposed at once.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public Dialog dialog;
    /**
     * Null while loadGroups is running or after it failed; moveSelection and switchSpecialGroup
     * read null as not ready and only show a toast.
     */
    public List<Group> groups;
    /**
     * Must be non-null before onCreateDialog runs: the title, isSortable, the sort-mode key and
     * most of updateMenu dereference it.
     */
    public Group currentGroup;
    /**
     * Remembered by switchSpecialGroup when entering the favourites or recently-watched group, so
     * a second press can return to it; group changes by arrow set it to null.
     */
    public Group previousGroup;
    /**
     * Snapshot of the adapter's visible, filtered channels taken when a detail fragment opens;
     * moveSelection cycles through this list, and navigateTo with all set drops it together with
     * currentChannel.
     */
    public List<Channel> channels;
    public Channel currentChannel;
    /**
     * A non-null field is what isFragmentShown treats as showing; showChannelFragment sets these
     * three and navigateTo nulls them when it removes the fragment.
     */
    public ProgramGuideFragment programGuideFragment;
    public SeasonFragment seasonFragment;
    public SeriesDetailsFragment episodeFragment;
    /**
     * In this mode the title comes from currentChannel, the toolbar menu is cleared, and the
     * arrows step through channels as if a detail fragment were open.
     */
    public boolean singleChannelMode;
    /**
     * Only half of the switch: isSortable also needs the group's stored sort mode to be 4, so
     * turning this on under another mode keeps the ListView.
     */
    public boolean sortingMode;
    public ChannelViewModel viewModel;
    /**
     * Created in onCreateDialog before the first refreshList, which points dragCallback at each
     * new ChannelRecyclerAdapter and re-attaches the helper.
     */
    public ItemTouchHelper itemTouchHelper;
    public DragCallback dragCallback;
    /**
     * Assigned only when refreshList builds the sortable RecyclerView; onItemKeyEvent uses it to
     * scroll the focused row into place.
     */
    public RecyclerView.LayoutManager layoutManager;
    public ChannelAdapter channelAdapter;
    public TextView searchTextView;
    public SearchView searchView;
    public ChannelRecyclerAdapter channelRecyclerAdapter;
    /**
     * Subscription from loadChannelsForPlaylist; it is disposed before each new such load, in
     * refreshList and in onDestroy, so at most one runs at a time.
     */
    public Disposable loadDisposable;
    /**
     * These menu fields are looked up again each time updateMenu builds the full menu and stay
     * null until it has done so once; updateSortIcons, moveSelection and switchSpecialGroup use
     * them without null checks, so they depend on that first build.
     */
    public MenuItem sortDefaultItem;
    public MenuItem sortNameItem;
    public MenuItem sortRecentlyWatchedItem;
    public MenuItem sortNumberItem;
    public MenuItem sortManualItem;
    public MenuItem sortRatingItem;
    public MenuItem sortRatingLowestItem;
    public MenuItem sortRecentlyAddedItem;
    public MenuItem xtreamItem;
    public MenuItem favoriteItem;
    public MenuItem recentlyWatchedItem;
    public MenuItem contentTypeItem;
    public MenuItem channelsItem;
    public MenuItem moviesItem;
    public MenuItem seriesItem;

    /**
     * Visibility snapshots for the search collapse handler: the first two are taken at the end of
     * updateMenu's special-group rules, the last two when search expands, and
     * onMenuItemActionCollapse puts all of them back.
     */
    public boolean savedFavoriteVisible;
    public boolean savedRecentVisible;
    public boolean savedXtreamVisible;
    public boolean savedContentTypeVisible;

    /**
     * Posted through a handler, so it can run after onDestroyView() has nulled the binding; the null check
     * keeps a late post from crashing.
     */
    public final Runnable showLoadingRunnable = () -> {
        if (binding != null) {
            binding.progressView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Keeps the open dialog in step with background work reported by local broadcasts: a finished
     * channel-item load ends the loading state, and an update of the active playlist reloads both
     * channels and groups.
     */
    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // All three checks are needed because the receiver stays registered from
            // onCreateDialog until onDestroyView(), and the view model may not exist yet during that time.
            if (intent == null || intent.getAction() == null || viewModel == null) return;
            // Setting loading to false reaches the loading observer registered in onCreateDialog,
            // ChannelDetailsCallbacks in mode 2.
            if (intent.getAction().equals("channel_item_loaded_action") && viewModel.loading != null) {
                viewModel.loading.setValue(Boolean.FALSE);
            }
            if (intent.getAction().equals("playlist_update_action")) {
                // A missing id reads as -1 and is compared with the active playlist's id. The
                // reset flag is true only for a final failure: success false with retry false
                // gives loadChannels(true); a success, or a failure that will be retried, gives
                // loadChannels(false).
                long updateId = intent.getLongExtra("playlist_update_id", -1L);
                boolean isSuccess = intent.getBooleanExtra("playlist_update_successful", false);
                boolean isRetry = intent.getBooleanExtra("playlist_update_retry", false);
                if (updateId == ActivePlaylist.getPlaylist().getId()) {
                    loadChannels(!isSuccess && !isRetry);
                    loadGroups();
                }
            }
        }
    };

    /**
     * Needs a live binding. The arrows become INVISIBLE rather than GONE, so they keep their space
     * in the layout while sorting; updateMenu and refreshList follow because isSortable may have
     * changed, which swaps both the menu and the list view.
     */
    public void setSortingMode(boolean value) {
        sortingMode = value;
        if (value) {
            binding.leftButton.setVisibility(View.INVISIBLE);
            binding.rightButton.setVisibility(View.INVISIBLE);
        } else {
            binding.leftButton.setVisibility(View.VISIBLE);
            binding.rightButton.setVisibility(View.VISIBLE);
        }
        updateMenu();
        refreshList();
    }

    /**
     * When a detail fragment is open, focus goes to the fragment container. This keeps key focus
     * from landing on a list that is being hidden.
     */
    public final void updateListVisibility() {
        if (isFragmentShown(programGuideFragment) || isFragmentShown(seasonFragment) || isFragmentShown(episodeFragment)) {
            binding.fragmentContainer.setFocusable(true);
            binding.fragmentContainer.requestFocus();
        }
        // Both branches hide the ListView; the RecyclerView is kept INVISIBLE, still taking space,
        // in the sortable state and GONE otherwise.
        if (isSortable()) {
            binding.listView.setVisibility(View.INVISIBLE);
            binding.recyclerView.setVisibility(View.INVISIBLE);
        } else {
            binding.listView.setVisibility(View.INVISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing else is checked, so this stays correct only while showChannelFragment and navigateTo
     * keep the three fragment fields in step with the transactions they commit.
     */
    public boolean isFragmentShown(Fragment fragment) {
        return fragment != null;
    }

    /**
     * Example: stored mode 4 with sortingMode false gives false and the plain ListView; mode 4
     * with sortingMode true gives the drag-sortable RecyclerView. Throws if currentGroup is null.
     */
    public boolean isSortable() {
        return ActivePlaylist.getSortMode(currentGroup.getName(), currentGroup.getType()) == 4 && sortingMode;
    }

    /**
     * Runs ChannelDetailsCallbacks in mode 0 on the io scheduler and stores its list on the main
     * thread. groups is nulled first so callers see not ready until success; on error it stays
     * null and the arrows keep showing the toast. The subscription joins disposables, so closing
     * the view stops it.
     */
    public final void loadGroups() {
        groups = null;

        ChannelDetailsCallbacks groupsTask = new ChannelDetailsCallbacks(this, 0);
        Single.create(groupsTask)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onError(Throwable exception) {
                        exception.printStackTrace();
                    }

                    @Override
                    public void onSuccess(Object dataList) {
                        groups = (List<Group>) dataList;
                    }
                });
    }

    /**
     * Opens one detail fragment for the channel inside fragmentContainer. The container size is
     * read first so the program guide gets its dimensions up front. The transaction adds no back
     * stack entry and commit runs it later, while the fragment field is set at once, so
     * isFragmentShown reports it immediately. An unknown tag returns after currentChannel and
     * channels were updated but before the title, search, menu and focus change.
     */
    public void showChannelFragment(Channel channel, String tag) {
        if (channel == null) return;

        int height = binding.contentView.getHeight();
        int width = binding.contentView.getWidth();

        currentChannel = channel;

        // Taken now so that later arrow presses cycle through what the list was showing, including
        // any active search filter.
        if (channelAdapter != null) {
            channels = channelAdapter.getVisibleChannels();
        }

        binding.emptyText.setVisibility(View.GONE);

        switch (tag) {
            case "fragment-episode": {
                SeriesDetailsFragment seriesDetailsFragment = new SeriesDetailsFragment();
                seriesDetailsFragment.setup(channel, currentGroup, false);
                episodeFragment = seriesDetailsFragment;
                FragmentManager managerSeries = getChildFragmentManager();
                FragmentTransaction transactionSeries = managerSeries.beginTransaction();
                transactionSeries.add(binding.fragmentContainer.getId(), episodeFragment, "fragment-episode");
                transactionSeries.commit();
                break;
            }
            case "fragment-program-guide": {
                // The guide gets the active playlist's current channel name and source alongside
                // the channel being opened; those two come from ActivePlaylist, not from the
                // argument.
                String name = ActivePlaylist.getChannel().getName();
                String source = ActivePlaylist.getChannel().getSource();
                ProgramGuideFragment guideFragment = new ProgramGuideFragment();
                guideFragment.activity = activity;
                guideFragment.originalChannelName = name;
                guideFragment.originalChannelSource = source;
                guideFragment.channel = channel;
                guideFragment.group = currentGroup;
                guideFragment.containerHeight = height;
                guideFragment.containerWidth = width;
                programGuideFragment = guideFragment;
                FragmentManager managerEpg = getChildFragmentManager();
                FragmentTransaction transactionEpg = managerEpg.beginTransaction();
                transactionEpg.add(binding.fragmentContainer.getId(), programGuideFragment, "fragment-program-guide");
                transactionEpg.commit();
                break;
            }
            case "fragment-season": {
                int containerId = binding.fragmentContainer.getId();
                SeasonFragment seasonDetailsFragment = new SeasonFragment();
                seasonDetailsFragment.channel = channel;
                seasonDetailsFragment.group = currentGroup;
                seasonDetailsFragment.containerId = containerId;
                seasonFragment = seasonDetailsFragment;
                FragmentManager managerSeason = getChildFragmentManager();
                FragmentTransaction transactionSeason = managerSeason.beginTransaction();
                transactionSeason.add(binding.fragmentContainer.getId(), seasonFragment, "fragment-season");
                transactionSeason.commit();
                break;
            }
            default:
                return;
        }
        // Runs after the field is set, so updateMenu sees a detail fragment and clears the menu,
        // and updateListVisibility moves focus to the container.
        updateTitle(channel.getName(), channel.getItemType());
        resetSearch();
        updateMenu();
        updateListVisibility();
    }

    /**
     * Xtream playlists reset the view model first. Both then load the current group by name and
     * type.
     */
    public final void loadChannels(boolean reset) {
        // Calls made before onCreateDialog creates the view model, such as an early broadcast, do
        // nothing.
        if (viewModel != null) {
            if (!ActivePlaylist.isM3u()) {
                viewModel.reset();
                viewModel.loadChannelsForGroup(currentGroup.getName(), currentGroup.getType(), reset);
            } else {
                viewModel.loadChannelsForGroup(currentGroup.getName(), currentGroup.getType(), reset);
            }
        }
    }

    /**
     * Saves the manual order while blocking input: the RecyclerView's children cannot take focus
     * and the empty-state overlay takes it instead. ChannelDetailsCallbacks in mode 4 runs on the
     * io scheduler; delay shifts only its completion by one second, so on success the overlay
     * stays at least that long, while an error passes through undelayed. Both outcomes restore
     * focusability and hide the overlay; success also leaves sorting mode, failure shows a toast.
     */
    public void loadWithTimeout() {
        binding.recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        binding.emptyState.rootView.setVisibility(View.VISIBLE);

        binding.emptyState.message.setText(2131952284);
        binding.emptyState.rootView.requestFocus();

        ChannelDetailsCallbacks saveTask = new ChannelDetailsCallbacks(this, 4);
        Completable completable = Completable.create(saveTask);
        Scheduler ioScheduler = Schedulers.io();
        completable.delay(1L, TimeUnit.SECONDS, ioScheduler)
                .subscribeOn(ioScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    // Added to disposables so onDestroyView disposes it; the callbacks below use
                    // binding, which is null once the view is gone.
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        binding.recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        binding.emptyState.rootView.setVisibility(View.GONE);
                        AppUtils.showToast(dialog.getContext(), getString(2131951845), Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onComplete() {
                        binding.recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        binding.emptyState.rootView.setVisibility(View.GONE);
                        setSortingMode(false);
                    }
                });
    }

    /**
     * The mode is stored per group name and type; refreshList then rebuilds with it, so choosing
     * mode 4 while sortingMode is on brings up the RecyclerView.
     */
    public final void setGroupSorting(int sortType) {
        ActivePlaylist.setSortMode(currentGroup.getName(), currentGroup.getType(), sortType);
        refreshList();
    }

    /**
     * Reloads the group list of the active playlist for the given content type. The
     * parental-control and locked-group flags are read on the calling thread and handed, with the
     * category and playlist, to GroupsLoadedCallback; GroupLoader runs on the io scheduler and the
     * callback on the main thread. The previous such load is disposed first, so a quick second
     * call replaces the first. Errors are only printed.
     */
    public final void loadChannelsForPlaylist(String category, int type) {
        viewModel.reset();
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        Playlist selectedPlaylist = ActivePlaylist.getPlaylist();
        boolean isHierarchyEnabled = AccountSettings.isParentalControlEnabled();
        boolean isCheckLocked = CategoryLockSettings.hasLockedGroups();
        GroupLoader groupsCallable = new GroupLoader(this, selectedPlaylist, type);
        Single source = Single.fromCallable(groupsCallable).subscribeOn(Schedulers.io());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        Single observed = source.observeOn(mainScheduler);
        GroupsLoadedCallback resultHandler = new GroupsLoadedCallback(this, category, isHierarchyEnabled,
                isCheckLocked, selectedPlaylist);
        Single handled = observed.doOnSuccess(resultHandler);
        Consumer<Throwable> errorHandler = Throwable::printStackTrace;
        loadDisposable = handled.doOnError(errorHandler).subscribe();
    }

    /**
     * Stores mode 4 for the current group before touching icons, then marks only the manual item
     * with the other drawable. Both buttons of the sorting prompts call it, so the group ends up
     * in mode 4 either way. Needs the full menu to have been built, or these fields are null.
     */
    public final void updateSortIcons() {
        ActivePlaylist.setSortMode(currentGroup.getName(), currentGroup.getType(), 4);
        sortDefaultItem.setIcon(ContextCompat.getDrawable(dialog.getContext(), 2131231009));
        sortRecentlyWatchedItem.setIcon(ContextCompat.getDrawable(dialog.getContext(), 2131231009));
        sortNumberItem.setIcon(ContextCompat.getDrawable(dialog.getContext(), 2131231009));
        sortNameItem.setIcon(ContextCompat.getDrawable(dialog.getContext(), 2131231009));
        sortManualItem.setIcon(ContextCompat.getDrawable(dialog.getContext(), 2131231008));
        sortRatingItem.setIcon(ContextCompat.getDrawable(dialog.getContext(), 2131231009));
        sortRatingLowestItem.setIcon(ContextCompat.getDrawable(dialog.getContext(), 2131231009));
        sortRecentlyAddedItem.setIcon(ContextCompat.getDrawable(dialog.getContext(), 2131231009));
    }

    /**
     * The raw name is trimmed, or replaced by an empty string, before AppUtils turns it into a
     * localized title for the given type.
     */
    public final void updateTitle(String group, int type) {
        binding.toolbar.setTitle(AppUtils.getLocalizedGroupTitle(activity, AppUtils.trimOrEmpty(group), type));
    }

    /**
     * Rebuilds the list for the current group and sort state, then starts loadChannels(false).
     * Pending loads and both old adapters are cancelled or released first, so no late result lands
     * in an adapter being replaced. isSortable chooses between a drag-enabled RecyclerView and a
     * new ChannelAdapter on the ListView. Needs binding and currentGroup, and in the sortable case
     * dragCallback and itemTouchHelper.
     */
    public final void refreshList() {
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        if (channelAdapter != null) {
            channelAdapter.disposeLoads();
            channelAdapter.cancelLoads();
        }
        if (channelRecyclerAdapter != null) {
            channelRecyclerAdapter.clear();
            channelRecyclerAdapter.release();
        }
        if (isSortable()) {
            // All decorations are removed before one divider is added, so repeated rebuilds do not
            // stack dividers.
            while (binding.recyclerView.getItemDecorationCount() > 0) {
                binding.recyclerView.removeItemDecorationAt(0);
            }
            binding.recyclerView.addItemDecoration(new DividerDecoration(activity, RecyclerView.VERTICAL, true));
            layoutManager = new CenterLinearLayoutManager(activity);
            binding.recyclerView.setLayoutManager(layoutManager);
        }
        if (isSortable()) {
            channelRecyclerAdapter = new ChannelRecyclerAdapter(activity, currentGroup.getName(), this, this);
            binding.recyclerView.setHasFixedSize(true);
            binding.recyclerView.setNestedScrollingEnabled(false);
            binding.recyclerView.setAdapter(channelRecyclerAdapter);
            dragCallback.adapter = channelRecyclerAdapter;
            // ItemTouchHelper ignores a second attach to the same RecyclerView, so detaching first
            // makes it set up again for the new adapter.
            itemTouchHelper.attachToRecyclerView(null);
            itemTouchHelper.attachToRecyclerView(binding.recyclerView);
        } else {
            channelAdapter = new ChannelAdapter(activity, currentGroup.getName(), 0, (ListView) binding.listView);
            binding.listView.setAdapter(channelAdapter);
        }
        loadChannels(false);
    }

    /**
     * Focus goes to the container when the ChannelAdapter shows nothing, so the D-pad still has a
     * target; otherwise the container is made non-focusable and the visible list takes focus.
     * Which of the two lists is shown follows isSortable.
     */
    public final void focusList() {
        if (channelAdapter != null && channelAdapter.getVisibleChannels().isEmpty()) {
            binding.fragmentContainer.setFocusable(true);
            binding.fragmentContainer.requestFocus();
        } else {
            binding.fragmentContainer.setFocusable(false);
        }

        if (isSortable()) {
            binding.listView.setVisibility(View.INVISIBLE);
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.recyclerView.requestFocus();
        } else {
            binding.listView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
            binding.listView.requestFocus();
        }
    }

    /**
     * Handles the arrows, with direction reversed in right-to-left layouts. With a detail fragment
     * open or in singleChannelMode it moves through channels, otherwise through groups; both wrap,
     * so with three items next from index 2 goes to 0 and previous from 0 goes to 2. Does nothing
     * in sortable mode. The pressed arrow is tinted and restoreArrows clears the tint 300 ms
     * later.
     */
    public void moveSelection(boolean next) {
        if (isSortable()) {
            return;
        }

        if (AppUtils.isRtl(activity)) {
            next = !next;
        }

        if (next) {
            binding.rightButton.setColorFilter(getResources().getColor(2131099720));
        } else {
            binding.leftButton.setColorFilter(getResources().getColor(2131099720));
        }
        delayedHandler.postDelayed(this::restoreArrows, 300L);

        if (isFragmentShown(programGuideFragment) || isFragmentShown(seasonFragment) || isFragmentShown(episodeFragment) || singleChannelMode) {
            // Without a current channel or a channel snapshot there is nothing to step through, so
            // only a toast is shown.
            if (currentChannel == null || channels == null) {
                AppUtils.showToast(activity, getString(2131951766), Toast.LENGTH_LONG);
                return;
            }

            // An episode view, or any entry on the child back stack, turns the arrows into season
            // changes; the fragment is looked up by tag when the field is null.
            if (isFragmentShown(episodeFragment) || getChildFragmentManager().getBackStackEntryCount() > 0) {
                if (episodeFragment != null) {
                    episodeFragment.changeSeason(next);
                } else {
                    SeriesDetailsFragment seriesDetailsFragment = (SeriesDetailsFragment) getChildFragmentManager().findFragmentByTag("fragment-episode");
                    if (seriesDetailsFragment != null) {
                        seriesDetailsFragment.changeSeason(next);
                    }
                }
                return;
            }

            for (int i = 0; i < channels.size(); i++) {
                Channel channel = channels.get(i);
                // A channel matches when the names are equal and either its source is non-empty
                // and equal, or both share a positive series id. Example: two entries with the
                // same name, empty sources and series ids 12 and 12 match; with ids 0 they never
                // match. If none matches, currentChannel stays as it was and is shown again below.
                if (channel.getName().equals(currentChannel.getName()) && ((!channel.getSource().isEmpty() && channel.getSource().equals(currentChannel.getSource())) || (channel.getXcSeriesId() > 0 && channel.getXcSeriesId() == currentChannel.getXcSeriesId()))) {
                    if (next) {
                        if (i == channels.size() - 1) {
                            currentChannel = channels.get(0);
                        } else {
                            currentChannel = channels.get(i + 1);
                        }
                    } else {
                        if (i == 0) {
                            currentChannel = channels.get(channels.size() - 1);
                        } else {
                            currentChannel = channels.get(i - 1);
                        }
                    }
                    break;
                }
            }
            if (currentChannel != null) {
                updateTitle(currentChannel.getName(), currentChannel.getItemType());
                // Item type 2 gets the season view, any other type the program guide, and the
                // other fragment is removed first. The back stack is empty here, since the branch
                // above returned otherwise, so navigateTo removes rather than pops. A fragment
                // that is already open is refreshed in place instead of being added again.
                if (currentChannel.getItemType() == 2) {
                    navigateTo("fragment-program-guide", false);
                    if (seasonFragment != null) {
                        seasonFragment.channel = currentChannel;
                        SeasonAdapter seasonAdapter = seasonFragment.seasonAdapter;
                        if (seasonAdapter != null) {
                            seasonAdapter.clear();
                        }
                        seasonFragment.loadSeasons();
                    } else {
                        showChannelFragment(currentChannel, "fragment-season");
                    }
                } else {
                    navigateTo("fragment-season", false);
                    if (programGuideFragment != null) {
                        programGuideFragment.fetchEpg(currentChannel);
                    } else {
                        showChannelFragment(currentChannel, "fragment-program-guide");
                    }
                }
            }
        } else {
            if (groups == null) {
                AppUtils.showToast(activity, getString(2131951933), Toast.LENGTH_LONG);
                return;
            }
            // A single group equal to one built with only the name playlist_is_updating means the
            // list is being rebuilt; this check depends on Group.equals.
            if (groups.size() == 1 && groups.contains(Group.builder().name("playlist_is_updating").build())) {
                AppUtils.showToast(activity, getString(2131951933), Toast.LENGTH_LONG);
                return;
            }
            // The search starts from a bare built group; when the current name is not in the list
            // nothing replaces it, and the switch below runs only if the chosen name is non-empty.
            // Same wrap rule as for channels: with groups A, B, C and current C, next picks A.
            Group changeGroup = Group.builder().build();
            for (int i = 0; i < groups.size(); i++) {
                Group group = groups.get(i);
                if (group.getName().equals(currentGroup.getName())) {
                    if (next) {
                        if (i == groups.size() - 1) {
                            changeGroup = groups.get(0);
                        } else {
                            changeGroup = groups.get(i + 1);
                        }
                    } else {
                        if (i == 0) {
                            changeGroup = groups.get(groups.size() - 1);
                        } else {
                            changeGroup = groups.get(i - 1);
                        }
                    }
                    break;
                }
            }
            if (!changeGroup.getName().isEmpty()) {
                // Moving by arrow forgets the remembered group, and the two special-group icons go
                // back to the drawables switchSpecialGroup sets when leaving a special group.
                previousGroup = null;
                currentGroup = changeGroup;
                updateTitle(changeGroup.getName(), currentGroup.getType());
                resetSearch();
                updateMenu();
                favoriteItem.setIcon(2131231015);
                recentlyWatchedItem.setIcon(2131231017);
                refreshList();
            }
        }
    }

    /** Takes the highlight off the arrows; the binding is gone once the dialog has closed. */
    public final void restoreArrows() {
        if (binding != null) {
            binding.leftButton.clearColorFilter();
            binding.rightButton.clearColorFilter();
        }
    }

    /**
     * Toggles the favourites group (type 0) or the recently-watched group (any other type).
     * Example: from group News, a favourites press remembers News and opens favourites; a second
     * press finds the names equal and returns to News. Ignored in sortable mode, while groups are
     * missing or updating, or without a current group; if the special group is not in groups, the
     * current group stays.
     */
    public final void switchSpecialGroup(int type) {
        if (isSortable()) {
            return;
        }
        if (groups == null) {
            AppUtils.showToast(activity, getString(2131951933), Toast.LENGTH_LONG);
            return;
        }
        if (groups.size() == 1 && groups.contains(Group.builder().name("playlist_is_updating").build())) {
            AppUtils.showToast(activity, getString(2131951933), Toast.LENGTH_LONG);
            return;
        }
        if (currentGroup == null) {
            return;
        }

        String name;
        if (type == 0) {
            name = "televizo-fav";
        } else {
            name = "televizo-recently-watched";
        }
        // Entering: the target is looked up by name in groups, and the matching menu item's icon
        // changes to mark it as open.
        if (!currentGroup.getName().equals(name)) {
            previousGroup = currentGroup;
            Group targetGroup = null;
            for (Group group : groups) {
                if (group.getName().equals(name)) {
                    targetGroup = group;
                    break;
                }
            }
            if (targetGroup == null) {
                return;
            }
            currentGroup = targetGroup;
            updateTitle(targetGroup.getName(), currentGroup.getType());
            resetSearch();
            updateMenu();
            if (type == 0) {
                favoriteItem.setIcon(2131231016);
            } else {
                recentlyWatchedItem.setIcon(2131231016);
            }
            refreshList();
            return;
        }
        // Already in the special group: go back to the group shown before it
        if (previousGroup != null && !previousGroup.getName().equals(name)) {
            currentGroup = previousGroup;
            updateTitle(currentGroup.getName(), previousGroup.getType());
            resetSearch();
            updateMenu();
            if (type == 0) {
                favoriteItem.setIcon(2131231015);
            } else {
                recentlyWatchedItem.setIcon(2131231017);
            }
            refreshList();
        }
    }

    /**
     * Runs before onCreateDialog. A missing or finishing host gets a toast and a dismissal, and
     * the early return skips loadGroups; otherwise the host is cast to ChannelDetailsActivity,
     * which throws for any other activity type, and the group list starts loading at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() != null && !getActivity().isFinishing()) {
            activity = (ChannelDetailsActivity) getActivity();
        } else {
            if (getContext() != null) {
                AppUtils.showToast(getContext(), getResources().getString(2131951845), Toast.LENGTH_LONG);
            }
            dismiss();
            return;
        }

        Analytics.trackScreen();
        loadGroups();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposes running subscriptions here. onDestroyView() has already called clear() on the same
        // container; the two are kept separate.
        disposables.dispose();
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        // Adapter loads are cancelled and the recycler adapter released here, after onDestroyView
        // has already disposed and cleared them.
        if (channelAdapter != null) {
            channelAdapter.cancelLoads();
        }
        if (channelRecyclerAdapter != null) {
            channelRecyclerAdapter.release();
        }
    }

    /**
     * Undoes the view-bound setup from onCreateDialog: the receivers are unregistered with the
     * same dialog context they were registered with, running subscriptions and adapter loads stop,
     * and a still-running view model load is disposed. binding is nulled last; showLoadingRunnable
     * and restoreArrows check it because their posts can arrive afterwards.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppUtils.unregisterLocalReceiver(dialog.getContext(), updateReceiver);
        disposables.clear();
        if (channelAdapter != null) {
            channelAdapter.disposeLoads();
        }
        if (channelRecyclerAdapter != null) {
            channelRecyclerAdapter.clear();
        }
        if (viewModel != null && viewModel.loader != null && viewModel.loader.loadDisposable != null && !viewModel.loader.loadDisposable.isDisposed()) {
            viewModel.loader.loadDisposable.dispose();
        }

        binding = null;
    }

    /**
     * Leaving the screen closes the dialog, so returning to the activity does not bring it back.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismiss();
    }

    /**
     * In sortable mode, centre or enter on key-down toggles drag for that row: an active drag is
     * ended with clearView, otherwise onSelectedChanged starts one with ItemTouchHelper's drag
     * state, 2. The press is consumed. Up and down while no drag runs smooth-scroll to the row's
     * adapter position and return false, so normal focus movement still happens.
     */
    @Override
    public boolean onItemKeyEvent(final int keyCode, final KeyEvent event, RecyclerView.ViewHolder holder) {
        int position = holder.getBindingAdapterPosition();
        if (isSortable() && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (dragCallback.dragEnabled) {
                dragCallback.clearView((CustomRecyclerView) binding.recyclerView, holder);
            } else {
                dragCallback.onSelectedChanged(holder, 2);
            }
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) && !dragCallback.dragEnabled) {
            layoutManager.smoothScrollToPosition((CustomRecyclerView) binding.recyclerView, null, position);
        }
        return false;
    }

    /**
     * A touch drag starts only when a key-driven drag is not already running.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        if (!dragCallback.dragEnabled) {
            itemTouchHelper.startDrag(viewHolder);
        }
    }

    /**
     * Dismisses first, then routes by tag. Declining either sorting prompt still stores mode 4
     * through updateSortIcons and leaves sorting mode, which rebuilds the menu and the list.
     */
    @Override
    public void onNegative(DialogFragment dialog) {
        dialog.dismiss();
        String tag = dialog.getTag();
        if (tag == null) return;
        if (tag.equals("sorting_edit") || dialog.getTag().equals("sorting_save")) {
            updateSortIcons();
            setSortingMode(false);
        }
    }

    /**
     * Fills in the two sorting prompts: every tagged dialog gets the same two button labels, and
     * both sorting prompts start with focus on the negative button. The edit prompt's title
     * differs between TV devices and others.
     */
    @Override
    public void onNeutral(DialogFragment dialog, TextView titleTextView, Button negativeButton, Button neutralButton) {
        if (dialog.getTag() == null) return;
        negativeButton.setText(2131952451);
        neutralButton.setText(2131952450);
        switch (dialog.getTag()) {
            case "sorting_edit":
                negativeButton.requestFocus();
                if (AppUtils.isTvDevice(this.dialog.getContext())) {
                    titleTextView.setText(getString(2131952399));
                } else {
                    titleTextView.setText(getString(2131952400));
                }
                break;
            case "sorting_save":
                negativeButton.requestFocus();
                titleTextView.setText(2131951800);
                break;
        }
    }

    /**
     * Accepting the edit prompt stores mode 4 and enters sorting mode; accepting the save prompt
     * stores mode 4 and starts loadWithTimeout, which leaves sorting mode once the save completes.
     */
    @Override
    public void onPositive(DialogFragment dialog) {
        dialog.dismiss();
        String tag = dialog.getTag();
        if (tag == null) return;
        switch (tag) {
            case "sorting_edit":
                updateSortIcons();
                setSortingMode(true);
                break;
            case "sorting_save":
                updateSortIcons();
                loadWithTimeout();
                break;
        }
    }

    /**
     * Sets up the checkbox prompt: title, neutral label and initial focus on the neutral button
     * for any tag, the message only for the search hint. The checkbox starts unchecked each time.
     */
    @Override
    public void onCheckedDetailConfirm(DialogFragment dialog, TextView titleTextView, TextView messageTextView, CheckBox checkBox, Button neutralButton) {
        if (dialog.getTag() == null) return;
        titleTextView.setText(2131951941);
        neutralButton.setText(2131951668);
        neutralButton.requestFocus();
        if (dialog.getTag().equals("hint_search_tag")) {
            messageTextView.setText(2131951943);
        }
        checkBox.setText(2131951670);
        checkBox.setChecked(false);
    }

    /**
     * A checked box on the search hint stores HintSearch, which keeps onMenuItemActionExpand from
     * showing the hint again.
     */
    @Override
    public void onCheckedConfirm(DialogFragment dialog, CheckBox checkBox) {
        dialog.dismiss();
        String tag = dialog.getTag();
        if (tag == null) return;
        if (tag.equals("hint_search_tag") && checkBox.isChecked()) {
            MmkvStores.sharedPreferencesStore.putBoolean("HintSearch", true);
        }
    }

    /**
     * Rebuilds what depends on the configuration: density, panel padding for the new orientation,
     * toolbar height and the content's top margin, both from AppUtils.getToolbarHeight, and then
     * the menu, whose overflow placement depends on portrait orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyDensity();

        updatePadding(newConfig.orientation);

        int toolbarHeight = AppUtils.getToolbarHeight(dialog.getContext());

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.toolbar.getLayoutParams();
        params.height = toolbarHeight;
        binding.toolbar.setMinimumHeight(toolbarHeight);

        ConstraintLayout.LayoutParams paramsContent = (ConstraintLayout.LayoutParams) binding.contentView.getLayoutParams();
        paramsContent.topMargin = AppUtils.getToolbarHeight(dialog.getContext());

        updateMenu();
    }

    /**
     * Skipped entirely when the host is gone or finishing. When the shown group is the active
     * playlist's group, the adapter's channels, or an empty list if null, become
     * ActivePlaylist.channels. All detail fragments are removed with fragment-all, which bypasses
     * the back stack pop, and the host's dialogOpen flag is cleared.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (activity == null || activity.isFinishing()) return;
        if (channelAdapter != null && currentGroup != null) {
            if (currentGroup.getName().equals(ActivePlaylist.getGroup().getName())) {
                List<Channel> adapterChannels = channelAdapter.channels;
                ActivePlaylist.channels = adapterChannels == null ? new ArrayList<>() : adapterChannels;
            }
        }
        navigateTo("fragment-all", false);
        activity.dialogOpen = false;
        Analytics.trackDismiss(activity);
    }

    /**
     * Filtering happens only while the search view has a width above zero; otherwise the change is
     * ignored. Returning true marks it handled.
     */
    @Override
    public boolean onQueryTextChange(String value) {
        if (searchView != null && searchView.getWidth() > 0) {
            if (channelAdapter != null) {
                channelAdapter.getFilter().filter(value);
            }
        }
        return true;
    }

    /**
     * Off TV the text field gives up focus; returning false lets SearchView carry out its own
     * submit handling.
     */
    @Override
    public boolean onQueryTextSubmit(String value) {
        if (!AppUtils.isTvDevice(activity)) {
            searchTextView.clearFocus();
        }
        return false;
    }

    /**
     * Builds the whole view. The dialog's overrides refocus it on compact screens when the window
     * regains focus, unless search holds focus, and swallow one back press while skipBackPress is
     * set. Order matters: the binding is inflated before anything touches it, dragCallback and
     * itemTouchHelper exist before refreshList needs them, and the view model exists before the
     * first load. currentGroup must be set before this runs, and currentChannel as well in
     * singleChannelMode.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), 2132017566) {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
                if (hasFocus && AppConstants.isCompactScreen() && (searchView == null || !searchView.hasFocus())) {
                    DialogUtils.requestDialogFocus(dialog);
                }
            }

            @Override
            public void onBackPressed() {
                if (!skipBackPress) {
                    super.onBackPressed();
                } else {
                    skipBackPress = false;
                }
            }
        };
        DialogUtils.prepare(activity, dialog);

        binding = ChannelDetailsBinding.inflate(LayoutInflater.from(dialog.getContext()));
        dialog.setContentView(binding.getRoot());
        // The size is set after the content view, making the dialog window fill the screen.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        dialog.setOnKeyListener(new DialogKeyListener(this));
        // Registered here and unregistered in onDestroyView(), so the receiver's lifetime matches the
        // binding's.
        AppUtils.registerLocalReceiver(dialog.getContext(), updateReceiver, "playlist_update_action");
        AppUtils.registerLocalReceiver(dialog.getContext(), updateReceiver, "channel_item_loaded_action");
        updatePadding(getResources().getConfiguration().orientation);

        binding.progressView.setVisibility(View.GONE);

        binding.emptyText.setVisibility(View.GONE);

        // One ChannelDetailsClickListener class serves the panel (mode 0), the arrows and the
        // navigation button (mode 5); the arrow pair gets modes 1 and 2 in right-to-left layouts
        // and 3 and 4 otherwise. The arrows are clickable but not focusable, so D-pad focus never
        // lands on them.
        binding.panel.setOnClickListener(new ChannelDetailsClickListener(this, 0));

        binding.leftButton.setFocusable(false);
        binding.rightButton.setFocusable(false);
        binding.leftButton.setClickable(true);
        binding.rightButton.setClickable(true);
        if (AppUtils.isRtl(activity)) {
            binding.leftButton.setOnClickListener(new ChannelDetailsClickListener(this, 1));
            binding.rightButton.setOnClickListener(new ChannelDetailsClickListener(this, 2));
        } else {
            binding.leftButton.setOnClickListener(new ChannelDetailsClickListener(this, 3));
            binding.rightButton.setOnClickListener(new ChannelDetailsClickListener(this, 4));
        }

        binding.toolbar.setNavigationOnClickListener(new ChannelDetailsClickListener(this, 5));
        // ChannelDetailsCallbacks is reused by mode number: 0 loads groups, 1 and 2 are the
        // channel and loading observers, 3 handles toolbar menu clicks and 4 saves the manual
        // order.
        binding.toolbar.setOnMenuItemClickListener(new ChannelDetailsCallbacks(this, 3));
        binding.listView.setOnItemClickListener(new ListItemClickListener(this));
        binding.listView.setOnItemLongClickListener(new ListItemLongClickListener(this));
        binding.listView.setOnTouchListener(new ChannelDetailsTouchListener(this));

        // Scoped to this fragment through ViewModelProvider(this); the two LiveData observers use
        // the fragment as lifecycle owner and are skipped when the view model provides no
        // LiveData.
        viewModel = new ViewModelProvider(this).get(ChannelViewModel.class);
        ChannelDetailsCallbacks channelsObserver = new ChannelDetailsCallbacks(this, 1);
        if (viewModel.getChannelsLiveData() != null) {
            viewModel.getChannelsLiveData().observe(this, channelsObserver);
        }
        ChannelDetailsCallbacks groupsObserver = new ChannelDetailsCallbacks(this, 2);
        if (viewModel.loading != null) {
            viewModel.loading.observe(this, groupsObserver);
        }
        dragCallback = new DragCallback();
        itemTouchHelper = new ItemTouchHelper(dragCallback);

        if (singleChannelMode) {
            updateTitle(currentChannel.getName(), currentChannel.getItemType());
        } else {
            updateTitle(currentGroup.getName(), currentGroup.getType());
        }

        // The toolbar popup theme differs by layout direction.
        if (AppUtils.isRtl(dialog.getContext())) {
            binding.toolbar.setPopupTheme(2132017167);
        } else {
            binding.toolbar.setPopupTheme(2132017166);
        }
        binding.toolbar.setOverflowIcon(ContextCompat.getDrawable(dialog.getContext(), 2131231054));
        // On TV the content view is neither clickable nor focusable, leaving D-pad focus to the
        // views that hold content.
        if (AppUtils.isTvDevice(dialog.getContext())) {
            binding.contentView.setClickable(false);
            binding.contentView.setFocusable(false);
        }

        // The menu is built before refreshList; both read isSortable, so they agree on the initial
        // state.
        updateMenu();

        refreshList();

        return dialog;
    }

    /**
     * Pads the panel by device class and orientation, checked in the order tablet, TV, then phone,
     * with relative padding so start and end follow the layout direction. Example: a phone in
     * landscape on a compact screen gets 64 dp at the sides and 16 dp at top and bottom; a tablet
     * in portrait gets 4 dp at the sides and 96 dp at top and bottom. Does nothing before the
     * dialog window exists.
     */
    public final void updatePadding(int orientation) {
        if (dialog != null && dialog.getWindow() != null) {
            if (AppUtils.isTablet(dialog.getContext())) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    binding.panel.setPaddingRelative(DimensionUtils.dpToPx(dialog.getContext(), 4.0F), DimensionUtils.dpToPx(dialog.getContext(), 96.0F), DimensionUtils.dpToPx(dialog.getContext(), 4.0F), DimensionUtils.dpToPx(dialog.getContext(), 96.0F));
                } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.panel.setPaddingRelative(DimensionUtils.dpToPx(dialog.getContext(), 64.0F), DimensionUtils.dpToPx(dialog.getContext(), 64.0F), DimensionUtils.dpToPx(dialog.getContext(), 64.0F), DimensionUtils.dpToPx(dialog.getContext(), 64.0F));
                } else {
                    binding.panel.setPaddingRelative(DimensionUtils.dpToPx(dialog.getContext(), 96.0F), DimensionUtils.dpToPx(dialog.getContext(), 96.0F), DimensionUtils.dpToPx(dialog.getContext(), 96.0F), DimensionUtils.dpToPx(dialog.getContext(), 96.0F));
                }
            } else if (AppUtils.isTvDevice(dialog.getContext())) {
                binding.panel.setPaddingRelative(DimensionUtils.dpToPx(dialog.getContext(), 32.0F), DimensionUtils.dpToPx(dialog.getContext(), 32.0F), DimensionUtils.dpToPx(dialog.getContext(), 32.0F), DimensionUtils.dpToPx(dialog.getContext(), 32.0F));
            } else {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    binding.panel.setPaddingRelative(DimensionUtils.dpToPx(dialog.getContext(), 0.0F), DimensionUtils.dpToPx(dialog.getContext(), 64.0F), DimensionUtils.dpToPx(dialog.getContext(), 0.0F), DimensionUtils.dpToPx(dialog.getContext(), 64.0F));
                } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (AppConstants.isCompactScreen()) {
                        binding.panel.setPaddingRelative(DimensionUtils.dpToPx(dialog.getContext(), 64.0F), DimensionUtils.dpToPx(dialog.getContext(), 16.0F), DimensionUtils.dpToPx(dialog.getContext(), 64.0F), DimensionUtils.dpToPx(dialog.getContext(), 16.0F));
                    } else {
                        binding.panel.setPaddingRelative(DimensionUtils.dpToPx(dialog.getContext(), 64.0F), DimensionUtils.dpToPx(dialog.getContext(), 32.0F), DimensionUtils.dpToPx(dialog.getContext(), 64.0F), DimensionUtils.dpToPx(dialog.getContext(), 32.0F));
                    }
                } else {
                    binding.panel.setPaddingRelative(DimensionUtils.dpToPx(dialog.getContext(), 64.0F), DimensionUtils.dpToPx(dialog.getContext(), 64.0F), DimensionUtils.dpToPx(dialog.getContext(), 64.0F), DimensionUtils.dpToPx(dialog.getContext(), 64.0F));
                }
            }
        }
    }

    /**
     * Removes detail fragments by tag: the named one, or all three for fragment-all. While the
     * child back stack has entries, any other name pops one entry and returns, skipping the
     * removal and the reset. all clears the channel state, restores the group title, search and
     * menu, and hands focus back to the list. Needs a live binding once past the early returns.
     */
    public final void navigateTo(String name, boolean all) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (getChildFragmentManager().getBackStackEntryCount() > 0 && !name.equals("fragment-all")) {
            FragmentManager fm = getChildFragmentManager();
            // Pops the top back stack entry
            fm.popBackStack();
            return;
        }
        // The empty text appears when the current ChannelAdapter shows no channels.
        if (channelAdapter != null && channelAdapter.getVisibleChannels().isEmpty()) {
            binding.emptyText.setVisibility(View.VISIBLE);
        } else {
            binding.emptyText.setVisibility(View.GONE);
        }
        FragmentTransaction transaction;
        switch (name) {
            case "fragment-episode":
                // Each case looks the fragment up by the tag it was added under, removes it, and
                // nulls the field so isFragmentShown reports it gone.
                episodeFragment = (SeriesDetailsFragment) getChildFragmentManager().findFragmentByTag("fragment-episode");
                if (episodeFragment != null) {
                    transaction = getChildFragmentManager().beginTransaction();
                    transaction.remove(episodeFragment);
                    transaction.commit();
                    episodeFragment = null;
                }
                break;
            case "fragment-program-guide":
                programGuideFragment = (ProgramGuideFragment) getChildFragmentManager().findFragmentByTag("fragment-program-guide");
                if (programGuideFragment != null) {
                    transaction = getChildFragmentManager().beginTransaction();
                    transaction.remove(programGuideFragment);
                    transaction.commit();
                    programGuideFragment = null;
                }
                break;
            // fragment-all repeats the guide, episode and season steps, so no detail fragment
            // remains.
            case "fragment-all":
                programGuideFragment = (ProgramGuideFragment) getChildFragmentManager().findFragmentByTag("fragment-program-guide");
                if (programGuideFragment != null) {
                    transaction = getChildFragmentManager().beginTransaction();
                    transaction.remove(programGuideFragment);
                    transaction.commit();
                    programGuideFragment = null;
                }
                episodeFragment = (SeriesDetailsFragment) getChildFragmentManager().findFragmentByTag("fragment-episode");
                if (episodeFragment != null) {
                    transaction = getChildFragmentManager().beginTransaction();
                    transaction.remove(episodeFragment);
                    transaction.commit();
                    episodeFragment = null;
                }
                seasonFragment = (SeasonFragment) getChildFragmentManager().findFragmentByTag("fragment-season");
                if (seasonFragment != null) {
                    transaction = getChildFragmentManager().beginTransaction();
                    transaction.remove(seasonFragment);
                    transaction.commit();
                    seasonFragment = null;
                }
                break;
            case "fragment-season":
                seasonFragment = (SeasonFragment) getChildFragmentManager().findFragmentByTag("fragment-season");
                if (seasonFragment != null) {
                    transaction = getChildFragmentManager().beginTransaction();
                    transaction.remove(seasonFragment);
                    transaction.commit();
                    seasonFragment = null;
                }
                break;
        }
        // Title, search and menu must follow the cleared channel state; notifyDataSetChanged
        // redraws the list before focus returns to it.
        if (all) {
            currentChannel = null;
            channels = null;
            updateTitle(currentGroup.getName(), currentGroup.getType());
            resetSearch();
            updateMenu();
            if (channelAdapter != null) {
                channelAdapter.notifyDataSetChanged();
            }
            focusList();
        }
    }

    /**
     * Hides the keyboard, clears the query without submitting it, and collapses the toolbar's
     * expanded action view, which runs onMenuItemActionCollapse and puts the saved item
     * visibilities back. Views that do not exist yet are skipped.
     */
    public final void resetSearch() {
        if (searchTextView != null) {
            AppUtils.hideKeyboard(activity, searchTextView);
        }
        if (searchView != null) {
            searchView.setQuery("", false);
            binding.toolbar.collapseActionView();
        }
    }

    /**
     * Rebuilds the toolbar for one of four states, checked in order: sortable list with the
     * sorting menu, singleChannelMode with an empty menu, an open detail fragment with an empty
     * menu, or the full group menu. The RestrictedApi suppression covers
     * MenuBuilder.setOptionalIconsVisible. The full branch looks up every item again and then
     * applies visibility, icons and search setup.
     */
    @SuppressLint("RestrictedApi")
    public final void updateMenu() {
        Menu menu = binding.toolbar.getMenu();
        if (isSortable()) {
            if (menu != null) {
                menu.clear();
            }
            // The sorting menu is inflated after clearing, so the full menu has to be inflated
            // again when sorting ends.
            binding.toolbar.inflateMenu(2131689481);
            binding.toolbar.setNavigationIcon(2131231019);
            return;
        }
        // The menu is cleared in this mode; TV devices show no navigation icon, other devices one.
        if (singleChannelMode) {
            if (menu != null) {
                menu.clear();
            }
            if (AppUtils.isTvDevice(activity)) {
                binding.toolbar.setNavigationIcon(null);
            } else {
                binding.toolbar.setNavigationIcon(2131231019);
            }
            return;
        }
        // With a detail fragment open the menu is cleared, and TV devices get a different
        // navigation icon from other devices.
        if (isFragmentShown(programGuideFragment) || isFragmentShown(episodeFragment) || isFragmentShown(seasonFragment)) {
            if (menu != null) {
                menu.clear();
            }
            if (AppUtils.isTvDevice(activity)) {
                binding.toolbar.setNavigationIcon(2131231019);
            } else {
                binding.toolbar.setNavigationIcon(2131231011);
            }
        } else {
            // The full menu is inflated only when the xtream item is missing, that is on first use
            // or after another state cleared it; repeated calls reuse the same items.
            if (menu == null || menu.findItem(R.id.menu_xtream) == null) {
                if (menu != null) {
                    menu.clear();
                }
                binding.toolbar.inflateMenu(2131689482);
            }
            if (AppUtils.isTvDevice(activity)) {
                binding.toolbar.setNavigationIcon(null);
            } else {
                binding.toolbar.setNavigationIcon(2131231019);
            }
            if (menu != null) {
                favoriteItem = menu.findItem(R.id.option_menu_favorites_group);
                favoriteItem.setVisible(true);
                recentlyWatchedItem = menu.findItem(R.id.option_menu_recently_watched_group);
                recentlyWatchedItem.setVisible(true);
                // Which special-group item stays visible: in favourites with no other remembered
                // group the favourites item is hidden; entered from another group, favourites
                // keeps its own item for the way back and hides recently-watched; recently-watched
                // mirrors this. Either item is then hidden when the playlist has nothing of that
                // kind.
                if (currentGroup.getName().equals("televizo-fav") && (previousGroup == null || previousGroup.getName().equals("televizo-fav"))) {
                    favoriteItem.setVisible(false);
                } else if (currentGroup.getName().equals("televizo-recently-watched") && (previousGroup == null || previousGroup.getName().equals("televizo-recently-watched"))) {
                    recentlyWatchedItem.setVisible(false);
                } else if (previousGroup != null && !previousGroup.getName().equals("televizo-fav") && currentGroup.getName().equals("televizo-fav")) {
                    recentlyWatchedItem.setVisible(false);
                } else if (previousGroup != null && !previousGroup.getName().equals("televizo-recently-watched") && currentGroup.getName().equals("televizo-recently-watched")) {
                    favoriteItem.setVisible(false);
                }
                if (!ActivePlaylist.hasFavourites()) {
                    favoriteItem.setVisible(false);
                }
                if (!ActivePlaylist.hasRecentlyWatched()) {
                    recentlyWatchedItem.setVisible(false);
                }
                // Taken after every rule above, so a search collapse restores these two exactly.
                savedFavoriteVisible = favoriteItem.isVisible();
                savedRecentVisible = recentlyWatchedItem.isVisible();

                xtreamItem = menu.findItem(R.id.menu_xtream);
                xtreamItem.setVisible(true);
                sortDefaultItem = menu.findItem(R.id.sort_default);
                sortDefaultItem.setVisible(true);

                sortRecentlyWatchedItem = menu.findItem(R.id.sort_recently_watched);
                sortRecentlyWatchedItem.setVisible(true);
                sortNumberItem = menu.findItem(R.id.edit_groups);
                sortNumberItem.setVisible(true);
                sortNameItem = menu.findItem(R.id.sort_name);
                sortNameItem.setVisible(true);
                sortManualItem = menu.findItem(R.id.edit_group);
                sortManualItem.setVisible(true);
                sortRatingItem = menu.findItem(R.id.move_left);
                sortRatingItem.setVisible(true);
                sortRatingLowestItem = menu.findItem(R.id.move_right);
                sortRatingLowestItem.setVisible(true);
                sortRecentlyAddedItem = menu.findItem(R.id.sort_recently_added);
                sortRecentlyAddedItem.setVisible(true);

                MenuItem hideItem = menu.findItem(R.id.menu_hide);
                hideItem.setVisible(true);

                // The content-type item is the only one here looked up by a raw id.
                contentTypeItem = menu.findItem(2131427878);
                contentTypeItem.setVisible(true);
                channelsItem = menu.findItem(R.id.all_channels_tv);
                channelsItem.setVisible(true);
                moviesItem = menu.findItem(R.id.all_channels_movies);
                moviesItem.setVisible(true);
                seriesItem = menu.findItem(R.id.all_channels_series);
                seriesItem.setVisible(true);

                // The move happens only outside the recently-watched group, in portrait, and when
                // the boolean resource read here is true; submenu headers are cleared too.
                if (!currentGroup.getName().equals("televizo-recently-watched") && activity.getResources().getBoolean(2131034118) && AppUtils.isPortrait(activity)) {
                    // Moves these items into the overflow menu
                    Iterator iterator = ImmutableList.of(favoriteItem, recentlyWatchedItem, xtreamItem, contentTypeItem).listIterator();
                    while (iterator.hasNext()) {
                        MenuItem item = (MenuItem) iterator.next();
                        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
                        if (item.hasSubMenu()) {
                            item.getSubMenu().clearHeader();
                        }
                    }
                }

                // Playlists with an empty xtream login get no content-type menu. Otherwise each
                // type item follows its playlist flag, and the parent is hidden when exactly one
                // type is visible. Example: channels and movies on, series off gives two and keeps
                // the menu; only movies on gives one and hides it.
                Playlist playlist = ActivePlaylist.getPlaylist();
                if (playlist.getXcLogin().isEmpty()) {
                    contentTypeItem.setVisible(false);
                } else {
                    channelsItem.setVisible(playlist.isXcShowChannels());
                    moviesItem.setVisible(playlist.isXcShowMovies());
                    seriesItem.setVisible(playlist.isXcShowSeries());
                    int itemCount = 0;
                    if (channelsItem.isVisible()) {
                        itemCount++;
                    }
                    if (moviesItem.isVisible()) {
                        itemCount++;
                    }
                    if (seriesItem.isVisible()) {
                        itemCount++;
                    }
                    if (itemCount == 1) {
                        contentTypeItem.setVisible(false);
                    }
                }
                // The item for the current group's type, 0 channels, 1 movies, 2 series, gets
                // enabledDrawable and the other two disabledDrawable; any other type marks none.
                if (channelsItem != null && moviesItem != null && seriesItem != null) {
                    Drawable enabledDrawable = ContextCompat.getDrawable(activity, 2131231008);
                    Drawable disabledDrawable = ContextCompat.getDrawable(activity, 2131231009);
                    channelsItem.setIcon(disabledDrawable);
                    moviesItem.setIcon(disabledDrawable);
                    seriesItem.setIcon(disabledDrawable);
                    switch (currentGroup.getType()) {
                        case 0:
                            channelsItem.setIcon(enabledDrawable);
                            break;
                        case 1:
                            moviesItem.setIcon(enabledDrawable);
                            break;
                        case 2:
                            seriesItem.setIcon(enabledDrawable);
                            break;
                    }
                }

                // Neither the search item nor the xtream item is offered in the recently-watched
                // or recently-added groups.
                if (currentGroup.getName().equals("televizo-recently-watched") || currentGroup.getName().equals("televizo-recently-added")) {
                    hideItem.setVisible(false);
                    xtreamItem.setVisible(false);
                }
                // Type 0 groups show the name and manual sorts. Every other type shows the two
                // rating sorts.
                if (currentGroup.getType() == 0) {
                    sortNameItem.setVisible(true);
                    sortManualItem.setVisible(true);
                    sortRatingItem.setVisible(false);
                    sortRatingLowestItem.setVisible(false);
                } else {
                    sortNameItem.setVisible(false);
                    sortManualItem.setVisible(false);
                    sortRatingItem.setVisible(true);
                    sortRatingLowestItem.setVisible(true);
                }

                // The recently-added sort is offered only in the favourites group.
                sortRecentlyAddedItem.setVisible(currentGroup.getName().equals("televizo-fav"));

                // The stored sort mode picks the one sort item marked with the enabled drawable: 0
                // the number item, 1 recently watched, 2 default, 3 name, 4 manual or default, 5
                // rating, 6 rating lowest, 7 recently added; other values leave the icons as they
                // were.
                if (sortDefaultItem != null && sortRecentlyWatchedItem != null && sortNumberItem != null && sortNameItem != null && sortManualItem != null && sortRatingItem != null && sortRatingLowestItem != null && sortRecentlyAddedItem != null) {
                    switch (ActivePlaylist.getSortMode(currentGroup.getName(), currentGroup.getType())) {
                        case 0:
                            sortDefaultItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortRecentlyWatchedItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortNumberItem.setIcon(ContextCompat.getDrawable(activity, 2131231008));
                            sortNameItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortManualItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortRatingItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortRatingLowestItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortRecentlyAddedItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            break;
                        case 1:
                            sortDefaultItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortRecentlyWatchedItem.setIcon(ContextCompat.getDrawable(activity, 2131231008));
                            sortNumberItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortNameItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortManualItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortRatingItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortRatingLowestItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortRecentlyAddedItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            break;
                        case 2:
                            sortDefaultItem.setIcon(ContextCompat.getDrawable(activity, 2131231008));
                            sortRecentlyWatchedItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortNumberItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortNameItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortManualItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortRatingItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortRatingLowestItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortRecentlyAddedItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            break;
                        case 3:
                            sortDefaultItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortRecentlyWatchedItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortNumberItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortNameItem.setIcon(ContextCompat.getDrawable(activity, 2131231008));
                            sortManualItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortRatingItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortRatingLowestItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortRecentlyAddedItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            break;
                        case 4:
                            sortRecentlyWatchedItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortNumberItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortNameItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortRatingItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortRatingLowestItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortRecentlyAddedItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));

                            // In mode 4 the manual item is marked only when this purchase check
                            // passes; otherwise the default item is marked instead.
                            boolean scpActive = AccountSettings.isPurchased() && AccountSettings.getPurchaseCode().equals(Keys.getSCPRC());
                            if (scpActive) {
                                sortDefaultItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                                sortManualItem.setIcon(ContextCompat.getDrawable(activity, 2131231008));
                            } else {
                                sortDefaultItem.setIcon(ContextCompat.getDrawable(activity, 2131231008));
                                sortManualItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            }
                            break;
                        case 5:
                            sortDefaultItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortRecentlyWatchedItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortNumberItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortNameItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortManualItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortRatingItem.setIcon(ContextCompat.getDrawable(activity, 2131231008));
                            sortRatingLowestItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortRecentlyAddedItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            break;
                        case 6:
                            sortDefaultItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortRecentlyWatchedItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortNumberItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortNameItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortManualItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortRatingItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortRatingLowestItem.setIcon(ContextCompat.getDrawable(activity, 2131231008));
                            sortRecentlyAddedItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            break;
                        case 7:
                            sortDefaultItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortRecentlyWatchedItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortNumberItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortNameItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortManualItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortRatingItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortRatingLowestItem.setIcon(ContextCompat.getDrawable(activity, 2131231009));
                            sortRecentlyAddedItem.setIcon(ContextCompat.getDrawable(activity, 2131231008));
                            break;
                        default:
                            break;
                    }
                    // When the same check fails, the manual item's title is recoloured over its
                    // full length.
                    if (!(AccountSettings.isPurchased() && AccountSettings.getPurchaseCode().equals(Keys.getSCPRC()))) {
                        sortManualItem.setTitle(AppUtils.createColoredText(sortManualItem.getTitle().toString(), 0, sortManualItem.getTitle().length(), getResources().getColor(2131099747)));
                    }
                }
                // The search view is configured again on every full-menu build: searchable info
                // from the host activity, not iconified, no suggestions, no submit button,
                // unlimited width, this dialog as query listener, and negative side padding off
                // TV.
                SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
                searchView = (SearchView) hideItem.getActionView();

                if (menu instanceof MenuBuilder) {
                    ((MenuBuilder) menu).setOptionalIconsVisible(true);
                }
                if (searchManager != null) {
                    searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
                }
                searchView.setIconifiedByDefault(false);
                searchView.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                searchView.setSubmitButtonEnabled(false);
                searchView.setOnQueryTextListener(this);
                searchView.setQueryHint(getString(2131951690));
                searchView.setMaxWidth(Integer.MAX_VALUE);
                if (!AppUtils.isTvDevice(activity)) {
                    searchView.setPadding(DimensionUtils.dpToPx(dialog.getContext(), -16.0F), 0, DimensionUtils.dpToPx(dialog.getContext(), -16.0F), 0);
                }

                // The clear button is made non-focusable, so D-pad navigation skips it.
                ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
                closeButton.setFocusable(false);

                // The text field gets a shared key listener and a focus listener bound to this
                // dialog; onQueryTextSubmit and resetSearch use this field.
                searchTextView = (TextView) searchView.findViewById(R.id.search_src_text);
                searchTextView.setOnKeyListener(SearchKeyListener.INSTANCE);
                searchTextView.setOnFocusChangeListener(new SearchFocusListener(this));

                // On expand, TV devices show the search hint prompt until HintSearch has been
                // stored; then the xtream and content-type visibilities are saved and all four
                // toolbar items hidden. On collapse the keyboard is hidden and the saved
                // visibilities come back.
                hideItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        if (AppUtils.isTvDevice(activity)) {
                            if (!MmkvStores.sharedPreferencesStore.getBoolean("HintSearch", false)) {
                                // Shown through the parent fragment manager with tag
                                // hint_search_tag, the tag that onCheckedDetailConfirm and
                                // onCheckedConfirm check.
                                new ConfirmDialogFragment(ChannelDetailsDialog.this, true, 1, true).show(ChannelDetailsDialog.this.getParentFragmentManager(), "hint_search_tag");
                            }
                        }

                        // Saved here before hiding, because updateMenu already saved the
                        // favourites and recently-watched visibilities but not these two.
                        savedXtreamVisible = xtreamItem.isVisible();
                        savedContentTypeVisible = contentTypeItem.isVisible();
                        xtreamItem.setVisible(false);
                        favoriteItem.setVisible(false);
                        recentlyWatchedItem.setVisible(false);
                        contentTypeItem.setVisible(false);

                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        AppUtils.hideKeyboard(activity, searchTextView);

                        xtreamItem.setVisible(savedXtreamVisible);
                        favoriteItem.setVisible(savedFavoriteVisible);
                        recentlyWatchedItem.setVisible(savedRecentVisible);

                        // The content-type item comes back on collapse, as it was before the
                        // expand, unless search is disabled for the playlist.
                        if (!ActivePlaylist.isSearchDisabled()) {
                            contentTypeItem.setVisible(savedContentTypeVisible);
                        }
                        return true;
                    }
                });
            }
        }
    }
}
