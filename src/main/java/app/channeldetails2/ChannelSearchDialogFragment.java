/*
 * Full-screen search dialog that runs channel queries, shows the matches in a list and opens the
 * channel chosen from them. onCreateDialog binds each required view by hand, sets up the toolbar
 * menu, the search view and key handling, and hooks the view model's result list and loading flag
 * to observer objects before resetting to the empty prompt. setChannel decides how a chosen
 * channel opens: a live/catchup prompt, an info dialog, or a direct open. loadPlaylistThenOpen
 * first switches the active playlist on an I/O thread when the channel belongs to another
 * playlist. The search signal, the running search load and the playlist-switch subscription are
 * all released in onDestroyView before binding is set to null.
 */
package app.channeldetails2;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.DensityDialogFragment;
import app.ui.KeyListener;
import app.channeldetails.listeners.DialogKeyListener;
import app.channeldetails.listeners.SearchFocusListener;
import app.dialog.ChannelInfoDialog;
import app.dialog.InfoDialogFragment;
import app.dialog.ThreeButtonDialogFragment;
import app.util.AccountSettings;
import app.util.ActivePlaylist;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.DialogUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.fenvivan.fenvivan.AppResources;
import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;
import com.fenvivan.fenvivan.channelList.ChannelListActivity;
import com.fenvivan.fenvivan.globalSearch.SearchViewModified;
import com.fenvivan.fenvivan.groups.Group;
import com.fenvivan.fenvivan.utils.layoutManager.CenterLinearLayoutManager;

import layoutbinding.LayoutBinding;

import playlist.PlaylistSwitcher;

import decoration.DividerDecoration;
import decoration.SeparatorDecoration;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.CompletableObserver;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import databinding.ChannelDetails2Binding;

import io.reactivex.rxjava3.core.Completable;

import io.reactivex.rxjava3.schedulers.Schedulers;

import analytics.Analytics;

/**
 * Serves as host for ChannelAdapter callbacks and as listener for the three-button prompt, whose
 * first action opens the channel in catchup mode and whose second opens it live.
 */
public class ChannelSearchDialogFragment
        extends DensityDialogFragment
        implements ChannelAdapter.ChannelAdapterHost, ThreeButtonDialogFragment.ThreeButtonListener {

    /**
     * Set in onCreateDialog and cleared in onDestroyView; the posted runnables check it for null
     * because they can run after the view has gone.
     */
    public ChannelDetails2Binding binding;
    /**
     * Obtained through ViewModelProvider, so it outlives configuration changes; its LiveData
     * fields start null and are created only when still missing.
     */
    public ChannelSearchViewModel viewModel;
    public ChannelAdapter adapter;

    /**
     * The channel being opened and a group rebuilt from its fields; setChannel sets both together
     * and openChannelScreen reads both.
     */
    public Channel channel;
    public Group group;
    /**
     * Optional callback, called from onDismiss after the base class has handled the dismissal.
     */
    public DialogInterface.OnDismissListener dismissListener;
    /**
     * Cancellation handle of the latest search; SearchQueryListener cancels the previous one
     * before starting a new query, and onDestroyView cancels the last one.
     */
    public CancellationSignal searchSignal;

    /**
     * Holds the playlist-switch subscription so it is disposed with the view; once disposed, a
     * CompositeDisposable disposes anything added to it later straight away.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public static final int INITIAL_STATE = 0;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Runnable showProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // Guards against a run after onDestroyView has nulled the binding; when it runs, focus
            // moves to the button while the loading layout shows.
            if (binding != null) {
                binding.loadingLayout.setVisibility(View.VISIBLE);
                binding.button.requestFocus();
            }
        }
    };

    /**
     * Posts timeoutRunnable 500 ms after a playlist switch starts, so the info layout appears only
     * when the switch takes longer than that; both completion paths remove the callback and hide
     * the layout again.
     */
    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    // Shows the info layout while another playlist is being loaded
    public final Runnable timeoutRunnable = () -> {
        if (binding != null) {
            binding.infoBinding.root.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Opens at most one info dialog at a time: the flag is set before showing, and while it is
     * true this method does nothing. Item type 0 gets a plain info dialog with the broadcast name
     * and description; any other type gets ChannelInfoDialog. The two are given
     * DialogDismissListener tags 0 and 1 so the listener can tell them apart.
     */
    public final void showOptionsDialog(Channel channel) {
        if (!dialogShowing) {

            dialogShowing = true;

            if (channel.getItemType() == 0) {
                InfoDialogFragment.newSimpleInstance(
                        channel.getBroadcastName(), channel.getBroadcastDescription(),
                        new DialogDismissListener(this, 0))
                        .show(getChildFragmentManager(), null);
            } else {
                ChannelInfoDialog infoDialog = ChannelInfoDialog.newInstance(AppConstants.player, channel,
                        new DialogDismissListener(this, 1));
                infoDialog.show(getChildFragmentManager(), null);
            }
        }
    }

    /**
     * Takes one of two routes. Inside ChannelDetailsActivity the activity is driven directly. From
     * any other activity the choice is stored in ActivePlaylist and a new screen is started. In
     * both routes item type 2 leads to the series view and every other type to playback. Needs
     * channel and group set first, as setChannel does.
     */
    public final void openChannelScreen(boolean catchup) {

        if (getActivity() instanceof ChannelDetailsActivity) {
            ChannelDetailsActivity activity = (ChannelDetailsActivity) getActivity();
            // A finishing activity is left alone, so nothing opens on a screen that is closing.
            if (!activity.isFinishing()) {
                if (channel.getItemType() == 2) {
                    channel.setXcSeriesSeason(-100);
                    activity.openSeries(channel, group);
                } else {
                    activity.playChannel(channel, group, catchup);
                    // Refreshes the player views after playChannel so the running activity shows
                    // the new channel.
                    activity.updatePlayerViews();
                }
            }
        } else {
            if (getActivity() != null && !getActivity().isFinishing()) {
                // On this route the catchup choice travels on the channel object, because the
                // started intents carry no playback extras.
                channel.setLoadCatchupBroadcast(catchup);
                ActivePlaylist.setChannel(channel);
                ActivePlaylist.setGroup(group);

                if (channel.getItemType() == 2) {
                    Intent newIntent = new Intent(getActivity(), ChannelListActivity.class);
                    // Series items start ChannelListActivity with this flag set; everything else
                    // starts ChannelDetailsActivity, which reads the channel and group from
                    // ActivePlaylist.
                    newIntent.putExtra("ForceOpenSeasonFragment", true);
                    getActivity().startActivity(newIntent);
                } else {
                    getActivity().startActivity(new Intent(getActivity(), ChannelDetailsActivity.class));
                }
            }
        }
    }

    /**
     * Checks three cases in order. A series item inside ChannelDetailsActivity opens at once
     * without any playlist check. A channel whose playlist id differs from the active one first
     * runs PlaylistSwitcher on an I/O thread and opens on completion, back on the main thread.
     * Anything else opens at once. Example: active id 3, channel playlist id 5, item type 0 leads
     * to the switch path. Each path dismisses this dialog after opening.
     */
    public final void loadPlaylistThenOpen(boolean catchup) {
        long activePlaylistId = ActivePlaylist.getPlaylist().getId();
        long selectedPlaylistId = channel.getPlaylistId();

        if (channel.getItemType() == 2 && getActivity() instanceof ChannelDetailsActivity) {
            openChannelScreen(catchup);
            dismiss();
        } else if (activePlaylistId != selectedPlaylistId) {
            // Posted before subscribing, so a switch that completes within 500 ms removes it
            // before the info layout ever shows.
            delayHandler.postDelayed(timeoutRunnable, 500);
            PlaylistSwitcher loader = new PlaylistSwitcher(this, selectedPlaylistId);
            Completable.create(loader).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Registering the subscription lets onDestroyView dispose it, so
                            // neither callback below runs against a nulled binding after the view
                            // is gone.
                            disposables.add(d);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // On failure the info layout is removed and a toast is shown, but
                            // nothing opens and the dialog stays up.
                            delayHandler.removeCallbacks(timeoutRunnable);
                            binding.infoBinding.root.setVisibility(View.GONE);
                            AppUtils.showToast(dialog.getContext(), getString(R.string.db_error), Toast.LENGTH_LONG);
                        }

                        @Override
                        public void onComplete() {
                            delayHandler.removeCallbacks(timeoutRunnable);
                            binding.infoBinding.root.setVisibility(View.GONE);
                            // Opens only after the switch has finished, so the activity sees the
                            // new active playlist.
                            openChannelScreen(catchup);
                            dismiss();
                        }
                    });
        } else {
            openChannelScreen(catchup);
            dismiss();
        }
    }

    /**
     * Also makes tryOpenChannel refuse while an options dialog is showing.
     */
    public boolean dialogShowing;
    /**
     * A CenterLinearLayoutManager set in onCreateDialog; onKeyNavigate uses it for smooth
     * scrolling.
     */
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Toolbar menu entries whose checkbox icons mirror AccountSettings toggles; they are looked up
     * once, when the menu is inflated.
     */
    public MenuItem accountMenuItem;
    public MenuItem firstFilterItem;
    public MenuItem secondFilterItem;
    public MenuItem thirdFilterItem;

    /**
     * The dialog built in onCreateDialog; several methods read its context or window, so they must
     * not run before it exists.
     */
    public Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no activity, or one that is finishing, the dialog is dismissed at once and the
        // return skips screen tracking.
        if (getActivity() == null || getActivity().isFinishing()) {
            dismiss();
            return;
        }

        if (getActivity() instanceof ChannelDetailsActivity) {
            Analytics.trackScreen();
        }
    }

    @Override
    public void onButtonsReady(Button firstButton, Button secondButton) {
        // The first button maps to onFirstAction, which opens in catchup mode, and the second to
        // onSecondAction, which opens live.
        firstButton.setText(R.string.ds_channel_details2);
        secondButton.setText(R.string.channel_details_play);
    }

    @Override
    public void onFirstAction(DialogFragment dialog) {
        // The playlist switch may still be running when the prompt closes; opening happens later,
        // in the switch's completion callback.
        loadPlaylistThenOpen(true);
        dialog.dismiss();
    }

    @Override
    public void onSecondAction(DialogFragment dialog) {
        loadPlaylistThenOpen(false);
        dialog.dismiss();
    }

    /**
     * One-shot flag: when set, the next back press is swallowed and the flag cleared, so only a
     * single press is skipped.
     */
    public boolean skipBackPress;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context dialogContext = getContext();
        ViewGroup rootView = null;
        dialog = new Dialog(dialogContext, R.style.Theme_FenviVan_Dialog_Fullscreen) {

            @Override
            public void onBackPressed() {

                // While the flag is clear, back closes the dialog as usual.
                if (!skipBackPress) {
                    super.onBackPressed();
                } else {
                    skipBackPress = false;
                }
            }

            /**
             * In TV mode, moves focus back to the dialog when it gains window focus
             * while the search view does not hold focus.
             * */
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);

                if (!hasFocus || !AppConstants.isTvMode() || binding.searchView.hasFocus()) {
                    return;
                }

                // Returns focus to the dialog so D-pad input on a TV is not left without a focused
                // target.
                DialogUtils.requestDialogFocus(dialog);
            }
        };

        DialogUtils.prepare(getActivity(), dialog);
        // Inflated with a null parent and not attached; the dialog takes it as its content view
        // below.
        View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.channel_details2, rootView, false);
        // i holds the id being looked up and moves to the next id after each success, so after a
        // failed lookup it names the missing view.
        int i = R.id.appBarLayout;

        AppBarLayout findViewById = (AppBarLayout) view.findViewById(R.id.appBarLayout);
        if (findViewById != null) {
            i = R.id.button;
            Button findViewById2 = (Button) view.findViewById(R.id.button);
            if (findViewById2 != null) {
                i = R.id.contentLayout;
                ConstraintLayout findViewById3 = (ConstraintLayout) view.findViewById(R.id.contentLayout);
                if (findViewById3 != null) {
                    i = R.id.emptyLayout;
                    LinearLayout findViewById4 = (LinearLayout) view.findViewById(R.id.emptyLayout);
                    if (findViewById4 != null) {
                        i = R.id.titleText;
                        TextView findViewById5 = (TextView) view.findViewById(R.id.titleText);
                        if (findViewById5 != null) {
                            i = R.id.channelList;
                            RecyclerView findViewById6 = (RecyclerView) view.findViewById(R.id.channelList);
                            if (findViewById6 != null) {
                                i = R.id.loadingLayout;
                                LinearLayout findViewById7 = (LinearLayout) view.findViewById(R.id.loadingLayout);
                                if (findViewById7 != null) {
                                    i = R.id.progressBar;
                                    ProgressBar findViewById8 = (ProgressBar) view.findViewById(R.id.progressBar);
                                    if (findViewById8 != null) {
                                        i = R.id.layoutInfo;
                                        View findViewById9 = view.findViewById(R.id.layoutInfo);
                                        if (findViewById9 != null) {
                                            LayoutBinding bind2 = LayoutBinding.bind(findViewById9);
                                            i = R.id.toolbar;
                                            Toolbar findViewById10 = (Toolbar) view.findViewById(R.id.toolbar);
                                            if (findViewById10 != null) {
                                                i = R.id.searchView;
                                                SearchViewModified findViewById11 = (SearchViewModified) view.findViewById(R.id.searchView);
                                                if (findViewById11 != null) {
                                                    i = R.id.txtPlaceholder;
                                                    View findViewById12 = view.findViewById(R.id.txtPlaceholder);
                                                    if (findViewById12 != null) {
                                                        // All required views were found, so the root is
                                                        // treated as a ConstraintLayout and every reference
                                                        // goes into one binding object.
                                                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                                        binding = new ChannelDetails2Binding(constraintLayout, findViewById, findViewById2, findViewById3, findViewById4, findViewById5, findViewById6, findViewById7, findViewById8, bind2, findViewById10, findViewById11, findViewById12);
                                                        dialog.setContentView(constraintLayout);

                                                        Window window = dialog.getWindow();
                                                        // -1 is MATCH_PARENT, so the window fills the screen
                                                        // in both directions.
                                                        window.setLayout(-1, -1);

                                                        // Key events on the dialog go to DialogKeyListener,
                                                        // which is given this fragment.
                                                        dialog.setOnKeyListener(new DialogKeyListener(this));

                                                        // Padding depends on orientation;
                                                        // onConfigurationChanged applies it again for the
                                                        // new orientation.
                                                        AppUtils.setScreenPadding(binding.root, getResources().getConfiguration().orientation);

                                                        binding.toolbar.setTitle(getString(R.string.app_search));
                                                        if (AppUtils.isRtl(dialog.getContext())) {
                                                            binding.toolbar.setPopupTheme(R.style.MaterialPopupMenuRTL);
                                                        } else {
                                                            binding.toolbar.setPopupTheme(R.style.MaterialPopupMenu);
                                                        }

                                                        // DialogClickListener and SearchResultsObserver take
                                                        // an int tag that selects their behaviour: root,
                                                        // back icon and button use click tags 0, 1 and 2,
                                                        // the menu uses observer tag 2, and the view-model
                                                        // observers below use tags 0 and 1.
                                                        binding.root.setOnClickListener(new DialogClickListener(this, 0));
                                                        binding.toolbar.setNavigationOnClickListener(new DialogClickListener(this, 1));
                                                        binding.toolbar.setOnMenuItemClickListener(new SearchResultsObserver(this, 2));
                                                        binding.searchView.setOnQueryTextListener(new SearchQueryListener(this));
                                                        binding.searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(this));
                                                        binding.button.setOnClickListener(new DialogClickListener(this, 2));

                                                        binding.toolbar.inflateMenu(R.menu.menu_search);
                                                        // On TV devices the back arrow is removed, leaving
                                                        // no navigation icon.
                                                        if (AppUtils.isTvDevice(dialog.getContext())) {
                                                            binding.toolbar.setNavigationIcon(null);
                                                        } else {
                                                            binding.toolbar.setNavigationIcon(R.drawable.ic_back);
                                                        }

                                                        // Everything that depends on the menu, including the
                                                        // search view setup further down, runs only when the
                                                        // toolbar has a menu.
                                                        if (binding.toolbar.getMenu() != null) {
                                                            Menu menu = binding.toolbar.getMenu();

                                                            //Add icons to menu in overflow mode
                                                            if (menu instanceof MenuBuilder) {
                                                                MenuBuilder topMenuBuilder = (MenuBuilder) menu;
                                                                topMenuBuilder.setOptionalIconsVisible(true);
                                                            }

                                                            accountMenuItem = menu.findItem(R.id.action_search_favourites);
                                                            // The title is filled in with the decapitalized app
                                                            // name.
                                                            accountMenuItem.setTitle(getString(R.string.grp_account, AppUtils.decapitalize(AppResources.getAppName(dialog.getContext()))));

                                                            // accountMenuItem is dereferenced before the null
                                                            // check below, so the menu resource must contain
                                                            // action_search_favourites.
                                                            if (!ActivePlaylist.hasFavourites()) {
                                                                // Hidden when the active playlist has no favourites,
                                                                // but it is still given an icon below.
                                                                accountMenuItem.setVisible(false);
                                                            }

                                                            // These lookups may return null; the icon block
                                                            // below then runs only if all four items were found.
                                                            firstFilterItem = menu.findItem(R.id.action_search_incatchup);
                                                            secondFilterItem = menu.findItem(R.id.action_search_indesc);
                                                            thirdFilterItem = menu.findItem(R.id.action_search_inallplaylists);

                                                            // Each icon reflects its AccountSettings option:
                                                            // ic_checkbox_on when enabled, ic_checkbox_off when not.
                                                            if (accountMenuItem != null &&
                                                                    firstFilterItem != null &&
                                                                    secondFilterItem != null &&
                                                                    thirdFilterItem != null) {

                                                                if (AccountSettings.isShowFavouritesFirst()) {
                                                                    accountMenuItem.setIcon(ContextCompat.getDrawable(dialog.getContext(), R.drawable.ic_checkbox_on));
                                                                } else {
                                                                    accountMenuItem.setIcon(ContextCompat.getDrawable(dialog.getContext(), R.drawable.ic_checkbox_off));
                                                                }

                                                                if (AccountSettings.isShowCatchupOnly()) {
                                                                    firstFilterItem.setIcon(ContextCompat.getDrawable(dialog.getContext(), R.drawable.ic_checkbox_on));
                                                                } else {
                                                                    firstFilterItem.setIcon(ContextCompat.getDrawable(dialog.getContext(), R.drawable.ic_checkbox_off));
                                                                }

                                                                if (AccountSettings.isSearchInDescriptionAlso()) {
                                                                    secondFilterItem.setIcon(ContextCompat.getDrawable(dialog.getContext(), R.drawable.ic_checkbox_on));
                                                                } else {
                                                                    secondFilterItem.setIcon(ContextCompat.getDrawable(dialog.getContext(), R.drawable.ic_checkbox_off));
                                                                }

                                                                if (AccountSettings.isSearchInAllPlaylists()) {
                                                                    thirdFilterItem.setIcon(ContextCompat.getDrawable(dialog.getContext(), R.drawable.ic_checkbox_on));
                                                                } else {
                                                                    thirdFilterItem.setIcon(ContextCompat.getDrawable(dialog.getContext(), R.drawable.ic_checkbox_off));
                                                                }
                                                            }

                                                            if (getActivity() != null) {
                                                                // Without a SearchManager the search view keeps no
                                                                // searchable info, and no error is raised.
                                                                SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
                                                                if (searchManager != null) {
                                                                    binding.searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                                                                }
                                                            }

                                                            // The keyboard shows a search action and never
                                                            // switches to the full-screen extract editor; with
                                                            // the submit button disabled, queries come from that
                                                            // keyboard action.
                                                            binding.searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
                                                            binding.searchView.setInputType(InputType.TYPE_CLASS_TEXT);
                                                            binding.searchView.setSubmitButtonEnabled(false);

                                                            // The platform's internal SearchView parts are found
                                                            // by resource name. If one is absent, the resulting
                                                            // exception is caught here and the rest of the block
                                                            // is skipped, leaving the search view only partly
                                                            // set up.
                                                            try {
                                                                int searchViewTextId = getResources().getIdentifier("android:id/search_src_text", null, null);
                                                                TextView searchView = (TextView) binding.searchView.findViewById(searchViewTextId);
                                                                // Right on the D-pad from the text field moves focus
                                                                // to the view with this fixed id; key presses in the
                                                                // field go to KeyListener.
                                                                searchView.setNextFocusRightId(2131427861);
                                                                searchView.setOnKeyListener(new KeyListener(this));

                                                                int searchMagIconId = getResources().getIdentifier("android:id/search_mag_icon", null, null);
                                                                ImageView searchMagImgView = (ImageView) binding.searchView.findViewById(searchMagIconId);
                                                                // The icon is cleared only above Lollipop, but on
                                                                // every version the view is made unfocusable,
                                                                // unclickable, disabled and zero-width so it takes
                                                                // no space or focus.
                                                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
                                                                    searchMagImgView.setImageDrawable(null);
                                                                searchMagImgView.setFocusable(false);
                                                                searchMagImgView.setClickable(false);
                                                                searchMagImgView.setEnabled(false);
                                                                searchMagImgView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.0f));

                                                                int searchGoBtnId = getResources().getIdentifier("android:id/search_go_btn", null, null);
                                                                // Handled the same way as the magnifier icon.
                                                                ImageView searchGoBtnImgView = (ImageView) binding.searchView.findViewById(searchGoBtnId);
                                                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
                                                                    searchGoBtnImgView.setImageDrawable(null);
                                                                searchGoBtnImgView.setFocusable(false);
                                                                searchGoBtnImgView.setClickable(false);
                                                                searchGoBtnImgView.setEnabled(false);
                                                                searchGoBtnImgView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.0f));

                                                                int closeBtnId = getResources().getIdentifier("android:id/search_close_btn", null, null);
                                                                // Handled the same way as the magnifier icon.
                                                                ImageView closeBtnImgView = (ImageView) binding.searchView.findViewById(closeBtnId);
                                                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
                                                                    closeBtnImgView.setImageDrawable(null);
                                                                closeBtnImgView.setFocusable(false);
                                                                closeBtnImgView.setClickable(false);
                                                                closeBtnImgView.setEnabled(false);
                                                                closeBtnImgView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.0f));
                                                            } catch (Exception exception) {
                                                                exception.printStackTrace();
                                                            }
                                                        }

                                                        viewModel = new ViewModelProvider(this).get(ChannelSearchViewModel.class);
                                                        // Created only on first use, so a dialog re-created
                                                        // for the same owner reuses the existing results and
                                                        // loading state.
                                                        if (viewModel.channelsLiveData == null) {
                                                            viewModel.channelsLiveData = new ChannelsLiveData();
                                                        }
                                                        // Bound to this fragment's lifecycle, so the
                                                        // observers stop receiving updates once the fragment
                                                        // is destroyed.
                                                        viewModel.channelsLiveData.observe(this, new SearchResultsObserver(this, 0));
                                                        if (viewModel.loadingState == null) {
                                                            viewModel.loadingState = new MutableLiveData<>();
                                                        }
                                                        viewModel.loadingState.observe(this, new SearchResultsObserver(this, 1));

                                                        adapter = new ChannelAdapter(this);
                                                        binding.channelList.addItemDecoration(new DividerDecoration(dialog.getContext(), RecyclerView.VERTICAL, true));
                                                        // SeparatorDecoration is given the same adapter
                                                        // instance that the list uses.
                                                        binding.channelList.addItemDecoration(new SeparatorDecoration(adapter));

                                                        layoutManager = new CenterLinearLayoutManager(dialog.getContext());
                                                        binding.channelList.setLayoutManager(layoutManager);

                                                        // Tells the list that adapter changes never change
                                                        // its own size.
                                                        binding.channelList.setHasFixedSize(true);
                                                        binding.channelList.setAdapter(adapter);

                                                        // Leaves the dialog in the empty hint state, with
                                                        // focus in the search view and the keyboard hidden.
                                                        resetSearchState();

                                                        return dialog;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; i names that view's resource.
        String a10 = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
        throw new NullPointerException(a10);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog does not outlive leaving the foreground: any pause dismisses it.
        dismiss();
    }

    /**
     * Shows the empty layout with the hint title, hides the loading layout and the list, focuses
     * the search view and hides the keyboard. It reads binding and dialog, so it can run only
     * after onCreateDialog.
     */
    public final void resetSearchState() {
        binding.titleText.setText(getString(R.string.search_hint_title));
        binding.emptyLayout.setVisibility(View.VISIBLE);
        binding.loadingLayout.setVisibility(View.GONE);
        binding.channelList.setVisibility(View.GONE);
        binding.searchView.requestFocus();
        AppUtils.hideWindowKeyboard(dialog.getWindow(), binding.searchView);
    }

    /**
     * Handles only up and down D-pad keys and always returns false, so the key still reaches
     * normal handling. An up key whose event is ACTION_DOWN while action is ACTION_UP sends focus
     * back to the search view when item 0 is a separator. Held keys (repeat count above 0) set the
     * shared millisecondsPerInch to 25 and single presses set it to 100. The action argument is
     * then passed as the target position for smooth scrolling.
     */
    public boolean onKeyNavigate(int keycode, KeyEvent event, int action) {

        if (keycode == KeyEvent.KEYCODE_DPAD_UP || keycode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (keycode == KeyEvent.KEYCODE_DPAD_UP &&
                    event.getAction() == KeyEvent.ACTION_DOWN &&
                    action == KeyEvent.ACTION_UP) {

                if (adapter.isSeparatorType(0)) {
                    binding.searchView.requestFocus();
                }
            }

            if (event.getRepeatCount() > 0) {
                // A static field, so the value set here applies to every
                // CenterLinearLayoutManager, not only this list's.
                CenterLinearLayoutManager.millisecondsPerInch = 25f;
            } else {
                CenterLinearLayoutManager.millisecondsPerInch = 100f;
            }

            layoutManager.smoothScrollToPosition(binding.channelList, null, action);
        }

        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplies density and orientation padding, then sets contentLayout's height to the
        // toolbar height for the new configuration.
        applyDensity();
        AppUtils.setScreenPadding(binding.root, newConfig.orientation);
        ((ConstraintLayout.LayoutParams) binding.contentLayout.getLayoutParams()).height = AppUtils.getToolbarHeight(dialog.getContext());
    }

    @Override
    public void onDestroyView() {
        // Anything that could call back into the view is cancelled before binding is set to null:
        // the running search load, the search's cancellation signal and the playlist switch.
        super.onDestroyView();

        if (viewModel != null) {
            ChannelsLiveData channels = viewModel.channelsLiveData;
            if (channels != null) {
                Disposable loadDisposable = channels.loadDisposable;
                if (loadDisposable != null && !loadDisposable.isDisposed()) {
                    channels.loadDisposable.dispose();
                }
            }
        }

        if (searchSignal != null) {
            searchSignal.cancel();
            searchSignal = null;
        }

        // After this the composite stays disposed, so a playlist switch started later is disposed
        // as soon as it subscribes.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }

        binding = null;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);

        // Dismissals are tracked only when hosted by ChannelDetailsActivity.
        if (getActivity() instanceof ChannelDetailsActivity)
            Analytics.trackDismiss(dialog.getContext());

        if (dismissListener != null) {
            dismissListener.onDismiss(dialogInterface);
        }
    }

    /**
     * Decides how a chosen channel opens. View type 2 opens live straight away. Otherwise the
     * broadcast times decide: a live broadcast with catchup days shows the three-button prompt, a
     * live one without catchup opens live, a finished one opens in catchup, and any other case
     * shows the options dialog.
     */
    public void setChannel(Channel channel) {

        // A null channel only shows a toast; channel and group keep their previous values.
        if (channel == null) {
            AppUtils.showToast(dialog.getContext(), getString(R.string.menu_error_null), Toast.LENGTH_SHORT);
            return;
        }

        // Checked before the fields are set, so nothing changes when the activity is gone or
        // finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        this.channel = channel;

        // The group is rebuilt from the channel's own fields, so openChannelScreen gets a group
        // with the channel's playlist id and item type.
        Group group = Group.builder()
                .name(channel.getGroupName())
                .playlistId(channel.getPlaylistId())
                .type(channel.getItemType())
                .build();

        this.group = group;

        if (channel.getViewType() == 2) {
            loadPlaylistThenOpen(false);
        }
        else {
            if (ActivePlaylist.isBroadcastLive(channel.getBroadcastStart(), channel.getBroadcastEnd())) {
                if (channel.getCatchupDays() > 0) {
                    // Shown through the parent fragment manager; its actions come back to
                    // onFirstAction and onSecondAction.
                    new ThreeButtonDialogFragment(this).show(getParentFragmentManager(), null);
                } else {
                    loadPlaylistThenOpen(false);
                }
            } else if (ActivePlaylist.isBroadcastFinished(channel.getBroadcastEnd())) {
                loadPlaylistThenOpen(true);
            } else {
                showOptionsDialog(channel);
            }
        }
    }

    /**
     * Returns true only when the options dialog was requested; returns false for a null channel, a
     * missing or finishing activity, or a dialog already showing.
     */
    public boolean tryOpenChannel(Channel channel) {
        if (channel == null) {
            AppUtils.showToast(dialog.getContext(), getString(R.string.menu_error_null), Toast.LENGTH_SHORT);
            return false;
        }

        if (getActivity() == null || getActivity().isFinishing() || dialogShowing) {
            return false;
        }

        showOptionsDialog(channel);
        return true;
    }
}
