/*
 * MainActivity is the main screen of the app. It builds its view binding by hand, runs one-time
 * start-up work (migrations, reminder dialogs, billing, ads and the foreground service), and on
 * every resume reloads the playlists on a background thread. After each load it rebuilds the pager
 * and tabs only when the playlist type or its visible content flags have changed, then restores
 * the tab position. It may also send the user straight to favourites, recently watched or the last
 * channel. State is shared through the static ActivePlaylist and AccountSettings helpers and the
 * MMKV default store, and paged group fragments are driven through numbered ListState commands.
 * Dialog results come back through four callbacks and are routed by fragment tag.
 */
package com.fenvivan.fenvivan;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.media2.player.TickRewardCallback;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import app.util.AccountSettings;
import app.util.ActivePlaylist;
import app.util.AppConstants;
import app.util.AppUtils;

import app.playlists.ui.PlaylistAdapter;
import databinding.ActivityMainBinding;
import databinding.LoadingOverlayBinding;
import app.channeldetails2.ChannelSearchDialogFragment;
import app.dialog.ConfirmDialogFragment;
import pager.ListState;
import pager.PagerConfig;
import ui.AdInitListener;
import app.ui.ClickListener;
import app.ui.DismissListener;
import app.ui.FocusKeyboardListener;
import app.ui.InterstitialAdLoader;
import app.ui.KeyListener;
import app.ui.LoadGroupsTask;
import app.ui.MmkvStores;
import app.ui.PlaylistTabsListener;
import app.ui.PopupDismissListener;
import app.ui.ScaledActivity;
import app.ui.ScrollRunnable;
import premium.BillingManager;
import premium.PremiumDialog;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;
import com.fenvivan.fenvivan.channelList.ChannelListActivity;
import com.fenvivan.fenvivan.groups.Group;
import com.fenvivan.fenvivan.groups.GroupListFragment;
import com.fenvivan.fenvivan.playlists.CustomDropDownButtonView;
import com.fenvivan.fenvivan.playlists.Playlist;
import com.fenvivan.fenvivan.settings.SettingsActivity;
import com.fenvivan.fenvivan.utils.Keys;
import com.tencent.mmkv.MMKV;

import d9.a80;
import d9.em;
import d9.hl;
import d9.il;
import d9.km;
import d9.lu;
import d9.r10;
import d9.xi;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import ui.DimensionUtils;
import unnamed.save;

import w7.q0_2;

/**
 * Serves as the query listener for the toolbar SearchView, the billing listener registered in
 * onCreate and removed in onDestroy, and the listener for every ConfirmDialogFragment it shows,
 * telling those dialogs apart only by the tag passed to show().
 */
public class MainActivity extends ScaledActivity implements SearchView.OnQueryTextListener, BillingManager.BillingListener, ConfirmDialogFragment.SimpleDialogListener, ConfirmDialogFragment.ActionDialogListener {

    public static final int initialPageIndex = 0;
    public ActivityMainBinding binding;
    public TabLayoutMediator tabMediator;
    public PopupWindow groupPopup;
    public SearchView searchView;
    public TextView searchSourceText;
    public TextView playlistNameView;
    public TextView playlistSourceView;
    public MenuItem viewModeListItem;
    public MenuItem viewModeGridItem;
    public MenuItem premiumItem;
    public PlaylistAdapter playlistAdapter;
    public PagerConfig pagerAdapter;
    /**
     * Set true when the subscriber dialog is opened from the premium menu item. While it is true
     * that menu action opens nothing, so repeated taps cannot stack dialogs.
     */
    public boolean purchaseDialogShowing;
    /**
     * True for 2000 ms after a first back press. A second press inside that window finishes the
     * activity.
     */
    public boolean backPressedOnce;
    /**
     * Takes numbered commands through call(). Before commands 3 and 7, every caller in this class
     * first stores the current pager page in currentItem.
     */
    public ListState fragmentNavigator;
    public InterstitialAdLoader rewardedAdHelper;
    /**
     * Holds the playlist-load subscriptions from loadGroups. onStop uses clear(), which disposes
     * them but leaves the container usable. onDestroy uses dispose(), after which any disposable
     * added is disposed at once.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Bound to the main looper, so the posted loading runnable and the back-press reset both run
     * on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted by loadGroups with a 500 ms delay, so the loading overlay only appears when a load
     * takes longer than that. onDestroy removes it.
     */
    public final Runnable showLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            // Guards the case where the runnable fires before the binding has been assigned.
            if (binding == null) return;
            binding.loadingLayout.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        save.m(this);
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // missingId always holds the ID of the lookup currently being tried. If any lookup returns
        // null, the nesting stops there and the exception below names exactly that view. Example:
        // if the toolbar is found but popup_overlay is not, missingId is R.id.popup_overlay.
        int missingId = R.id.toolbar_logo;
        ImageView toolbarLogo = (ImageView) ViewBindings.findChildViewById(view, R.id.toolbar_logo);
        if (toolbarLogo != null) {
            missingId = R.id.loading_overlay;
            View includedView = ViewBindings.findChildViewById(view, R.id.loading_overlay);
            if (includedView != null) {
                LoadingOverlayBinding includedBinding = LoadingOverlayBinding.bind(includedView);
                missingId = R.id.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                if (toolbar != null) {
                    missingId = R.id.popup_overlay;
                    View popupOverlay = ViewBindings.findChildViewById(view, R.id.popup_overlay);
                    if (popupOverlay != null) {
                        missingId = R.id.loading_layout;
                        FrameLayout loadingLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.loading_layout);
                        if (loadingLayout != null) {
                            missingId = R.id.playlist_drop_down;
                            CustomDropDownButtonView playlistDropDown = (CustomDropDownButtonView) ViewBindings.findChildViewById(view, R.id.playlist_drop_down);
                            if (playlistDropDown != null) {
                                missingId = R.id.tab_layout;
                                TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.tab_layout);
                                if (tabLayout != null) {
                                    missingId = R.id.view_pager;
                                    ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, R.id.view_pager);
                                    if (viewPager != null) {
                                        missingId = R.id.popup_content;
                                        LinearLayout popupContent = (LinearLayout) ViewBindings.findChildViewById(view, R.id.popup_content);
                                        if (popupContent != null) {
                                            missingId = R.id.popup_background;
                                            FrameLayout popupBackground = (FrameLayout) ViewBindings.findChildViewById(view, R.id.popup_background);
                                            if (popupBackground != null) {
                                                missingId = R.id.playlist_list;
                                                RecyclerView playlistList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.playlist_list);
                                                if (playlistList != null) {
                                                    // Binding is only assigned once all eleven child
                                                    // lookups succeed. Otherwise it stays null.
                                                    ConstraintLayout rootLayout = (ConstraintLayout) view;
                                                    binding = new ActivityMainBinding(rootLayout, toolbarLogo, includedBinding, toolbar,
                                                            popupOverlay, loadingLayout, playlistDropDown, tabLayout, viewPager,
                                                            popupContent, popupBackground, playlistList);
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
        // Fails fast with the resource name of the first missing view rather than crashing later
        // on a null field.
        if (binding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        setContentView(binding.rootLayout);

        // The navigator works on this activity's support fragment manager, which hosts the pager's
        // group fragments.
        fragmentNavigator = new ListState(getSupportFragmentManager());
        // run the startup task in the background
        LoadGroupsTask loadGroupsTask = new LoadGroupsTask(this);
        // The startup task runs once on the io scheduler as fire-and-forget. Its subscription is
        // not added to disposables, so neither onStop nor onDestroy cancels it.
        Completable source = Completable.fromAction(loadGroupsTask);
        Scheduler scheduler = Schedulers.io();
        Objects.requireNonNull(scheduler, "scheduler is null");
        source.subscribeOn(scheduler).subscribe();

        // Run-state flags are reset on every creation, so stale values from an earlier instance
        // are not carried over.
        AppConstants.setStartupCompleted(false);
        AccountSettings.setPlaybackStarted(false);
        AccountSettings.setPlaybackResumed(false);

        // The global developer option reads 0 when it is off. Any non-zero value shows a dialog
        // whose text and settings button are filled in by onTextAction and whose cancel path is
        // handled in onCancelled.
        boolean alwaysFinishActivities = Settings.Global.getInt(getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) != 0;
        if (alwaysFinishActivities) {
            // 'Do not keep activities' is enabled in developer settings, ask user to disable it
            new ConfirmDialogFragment(this, false, 1, false)
                .show(getSupportFragmentManager(), "always_finish_activities_tag");
        }


        // The backup notice only ever appears for purchasers who have not seen it. Every other
        // user, and any purchaser who has already seen it, gets the flag set straight away, so the
        // check runs at most until the flag is true.
        boolean fullscreenPurchased = AccountSettings.isPurchased() && AccountSettings.getPurchaseCode().equals(Keys.getSCPRC());
        boolean backupV2MessageWasShown = MmkvStores.defaultStore.d("BackupV2MessageOpened", false);
        if (backupV2MessageWasShown || !fullscreenPurchased) {
            MmkvStores.defaultStore.o("BackupV2MessageOpened", true);
        } else {
            // For a purchaser who has not seen the notice, it is shown only when the package's
            // first install time differs from its last update time, meaning the app has been
            // updated since install. On a fresh install the flag is simply set.
            boolean appUpdated = false;
            try {
                PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                if (info.firstInstallTime != getPackageManager().getPackageInfo(getPackageName(), 0).lastUpdateTime) {
                    appUpdated = true;
                }
            } catch (PackageManager.NameNotFoundException nnfe) {
                // If the package lookup fails, appUpdated stays false and the notice is marked as
                // seen without being shown.
                nnfe.printStackTrace();
            }

            // Here the flag is not set yet. onCancelled sets it when this dialog is dismissed, so
            // the notice returns on the next launch until the user closes it.
            if (appUpdated) {
                // app was updated, show the backup message
                new ConfirmDialogFragment(this, false, 1, false)
                    .show(getSupportFragmentManager(), "backup_v2_message_tag");
            } else {
                MmkvStores.defaultStore.o("BackupV2MessageOpened", true);
            }
        }

        // This one-time migration copies the default SharedPreferences into the MMKV store and
        // then clears them. The completion flag is written last, so if the process dies partway
        // through, the whole migration runs again on the next start.
        if (!MmkvStores.defaultStore.d("SharedPreferencesMigrationCompleted", false)) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // import the default shared preferences
            MmkvStores.sharedPreferencesStore.p(prefs);
            // clear old settings
            prefs.edit().clear().apply();

            MMKV defaultStore = MmkvStores.defaultStore;

            // Three flags and one playlist setting are copied from the separate "Settings" file,
            // each with the default shown when the key is absent.
            SharedPreferences oldPrefs = getSharedPreferences("Settings", MODE_PRIVATE);
            defaultStore.o("FullScreenAtStart", oldPrefs.getBoolean("FullScreenAtStart", false));
            defaultStore.o("RebootVideoPlayer", oldPrefs.getBoolean("RebootVideoPlayer", true));
            defaultStore.o("ShowClock", oldPrefs.getBoolean("ShowClock", true));
            ActivePlaylist.setPlaylistUrlHidden(oldPrefs.getBoolean("HidePlaylistUrlOnMainScreen", false));

            // An empty string is stored as the parental-control password when the old file has no
            // "Pwd" key.
            SharedPreferences oldPrefsPc = getSharedPreferences("ParentalControlPwd", MODE_PRIVATE);
            String pwd = oldPrefsPc.getString("Pwd", "");
            AccountSettings.setParentalControlPassword(pwd);

            defaultStore.o("SharedPreferencesMigrationCompleted", true);
        }

        // The purchase-dialog request and the back-press state start cleared on each creation.
        AccountSettings.setShowPurchaseDialog(false);
        backPressedOnce = false;

        // The playlist drop-down and the loading overlay stay hidden until loadGroups knows how
        // many playlists exist and whether loading is slow.
        binding.playlistDropDown.setVisibility(View.GONE);
        binding.loadingLayout.setVisibility(View.GONE);

        // The up button is turned off here. onCreateOptionsMenu turns it on only while multiple
        // selection is active.
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        // Right-to-left layouts get a mirrored popup-menu theme.
        if (AppUtils.isRtl(this)) {
            binding.toolbar.setPopupTheme(R.style.MaterialPopupMenuRTL);
        } else {
            binding.toolbar.setPopupTheme(R.style.MaterialPopupMenu);
        }
        updateToolbarLayout();

        binding.toolbar.setNavigationOnClickListener(new ClickListener(this, 0));

        // A vertical list with divider lines for the playlist chooser. The adapter starts with an
        // empty list that loadGroups fills.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.playlistList.setLayoutManager(layoutManager);
        binding.playlistList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        playlistAdapter = new PlaylistAdapter(this, new ArrayList<>(), 1);
        binding.playlistList.setAdapter(playlistAdapter);

        // These two header text views sit inside the custom drop-down view and are updated by
        // updatePlaylistHeader.
        playlistNameView = binding.playlistDropDown.findViewById(R.id.playlist_name);
        playlistSourceView = binding.playlistDropDown.findViewById(R.id.playlist_source);

        // The popup is focusable and transparent, spans the full width, and uses its own animation
        // style.
        groupPopup = new PopupWindow(this);
        groupPopup.setElevation(0);
        groupPopup.setTouchable(true);
        groupPopup.setFocusable(true);
        groupPopup.setAnimationStyle(R.style.PopupAnimation);
        groupPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        groupPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        binding.popupBackground.setOnClickListener(new ClickListener(this, 2));

        ((ViewGroup) binding.popupContent.getParent()).removeView(binding.popupContent);
        // popupContent was removed from its layout parent on the previous line because a view can
        // have only one parent. The popup now owns it.
        groupPopup.setContentView(binding.popupContent);

        // The dimming overlay starts fully transparent.
        binding.popupOverlay.setAlpha(0.0f);
        groupPopup.setOnDismissListener(new PopupDismissListener(this));

        binding.playlistDropDown.setOnClickListener(new ClickListener(this, 1));

        // The shared billing manager keeps this activity as a listener until onDestroy removes it.
        BillingManager billingManager = BillingManager.getInstance(getApplication());
        billingManager.addListener(this);
        // Without Play services, any stored purchase state is wiped: grace deadline 0, not
        // purchased, empty code. The premium icon is then refreshed, and that refresh does nothing
        // while the menu item is still null.
        boolean isPlayServicesAvailable = AppUtils.isPlayServicesAvailable(MainActivity.this);
        if (!isPlayServicesAvailable) {
            AccountSettings.setResolveInAppIssues(0L);
            AccountSettings.setPurchased(false);
            AccountSettings.setPurchaseCode("");
            updatePremiumIcon();
        }

        if (!AccountSettings.isPremium() && !AppUtils.isTvDevice(this)) { // don't display ads on tv
            // The three branches run under the lock of mobileAds.b. If field d is set, the
            // listener is only queued. If e_4 is set, c() is called and the interstitial loader is
            // created and loading starts. Otherwise d is set, the listener is queued and the setup
            // calls run.
            AdInitListener adInitListener = new AdInitListener(this);
            il mobileAds = il.a();
            synchronized (mobileAds.b) {
                if (mobileAds.d) {
                    il.a().a.add(adInitListener);
                } else if (mobileAds.e_4) {
                    mobileAds.c();
                    // This is the only place in this class where rewardedAdHelper is assigned. On
                    // the other branches it stays null here, which onPositive handles with a
                    // toast.
                    rewardedAdHelper = new InterstitialAdLoader(this);
                    rewardedAdHelper.loadAd();
                } else {
                    mobileAds.d = true;
                    il.a().a.add(adInitListener);
                    try {
                        if (a80.c == null) {
                            a80.c = new a80();
                        }
                        a80.c.k(this, null);
                        mobileAds.d(this);
                        mobileAds.c.y4(new hl(mobileAds));
                        mobileAds.c.G4(new lu());
                        mobileAds.c.c();
                        mobileAds.c.G0(null, new z8.b_2<>(null));
                        km.a(this);
                        em<Boolean> initFlag = km.i3;
                        // When the checked flag is off and the string from b() does not end in
                        // "0", a message is logged and the listener is posted to run on the
                        // handler in r10.b.
                        if (!xi.d.c.a(initFlag).booleanValue() && !mobileAds.b().endsWith("0")) {
                            q0_2.f("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                            mobileAds.g = new a80(mobileAds);
                            r10.b.post(new j1.k_2(mobileAds, adInitListener));
                        }
                    } catch (RemoteException remoteException) {
                        q0_2.j("MobileAdsSettingManager initialization failed", remoteException);
                    }
                }
            }
        }

        // The foreground service is started only when the account setting enables it. onDestroy
        // stops it unless the screen is off.
        if (AccountSettings.isForegroundServiceEnabled(this)) {
            AppUtils.startForegroundService(getApplicationContext(), ForegroundService.Action.START);
        }

        // This analytics event is logged only when neither Play services nor Huawei Mobile
        // Services report success, and either the device declares the TV hardware feature or its
        // trimmed manufacturer string matches the literal in the check.
        if (!AppUtils.isPlayServicesAvailable(MainActivity.this)
                && HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(MainActivity.this) != ConnectionResult.SUCCESS) {
            if (getPackageManager().hasSystemFeature("amazon.hardware.fire_tv") ||
                    (AppUtils.trimOrEmpty(Build.MANUFACTURER).equals("Amazon") && !getPackageManager().hasSystemFeature("amazon.hardware.fire_tv"))) {
                FirebaseAnalytics.getInstance(this).logEvent("amazon_device_user", null);
            }
        }

        // An offscreen limit of 2 keeps up to two pages on each side of the current page alive, so
        // switching tabs does not recreate those group fragments.
        binding.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        binding.viewPager.setOffscreenPageLimit(2);
        ((RecyclerView) binding.viewPager.getChildAt(0)).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The listener is removed before the billing connection is torn down, so no billing
        // callback reaches a destroyed activity.
        BillingManager.getInstance(this.getApplication())
                .removeListener(this);
        BillingManager billingManager = BillingManager.getInstance(getApplication());
        com.android.billingclient.api.a_2 billingClient = billingManager.billingClient;
        // The teardown runs only when a client exists and a() returns true. Whatever happens, the
        // manager's client field is then set to null.
        if (billingClient != null) {
            if (billingClient.a()) {
                com.android.billingclient.api.b_2 clientImpl = (com.android.billingclient.api.b_2) billingManager.billingClient;
                // All teardown steps share one try, so an exception in any step skips the rest, is
                // logged, and still leaves field a set to 3 through finally.
                try {
                    clientImpl.d.x();
                    if (clientImpl.g != null) {
                        l4.l_2 connection = clientImpl.g;
                        synchronized (connection.a) {
                            connection.c = null;
                            connection.b = true;
                        }
                    }
                    if (clientImpl.g != null && clientImpl.f != null) {
                        l9.a_2.e("BillingClient", "Unbinding from service.");
                        clientImpl.e.unbindService(clientImpl.g);
                        clientImpl.g = null;
                    }
                    clientImpl.f = null;
                    ExecutorService executor = clientImpl.q;
                    if (executor != null) {
                        executor.shutdownNow();
                        clientImpl.q = null;
                    }
                } catch (Exception exception) {
                    String message = String.valueOf(exception);
                    // The extra 48 is the exact length of the fixed prefix "There was an exception
                    // while ending connection: ", so the builder never needs to grow. Example: a
                    // 20-character message gives a capacity of 68.
                    int capacity = message.length() + 48;
                    l9.a_2.f("BillingClient",
                            new StringBuilder(capacity).append("There was an exception while ending connection: ").append(message)
                            .toString());
                } finally {
                    clientImpl.a = 3;
                }
            }
            billingManager.billingClient = null;
        }
        // The static instance is cleared as well, so a later getInstance call does not see the
        // manager whose client was just released.
        BillingManager.instance = null;

        // Any pending playlist load is cancelled, so its onSuccess cannot touch views of a
        // destroyed activity.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }

        // A pending overlay runnable is removed so it cannot fire after destruction.
        handler.removeCallbacks(showLoadingRunnable);

        // The app-wide cleanup runs only when the activity closes for a reason other than the
        // screen turning off. In that case the active playlist is dropped, EPG updating is stopped
        // and destroyed, the foreground service is stopped and old cache files are deleted.
        if (!AccountSettings.isScreenOff()) { // main activity is closed not because of screen off
            ActivePlaylist.current = null;
            config.BuildFlags.epgUpdateEnabled = false;
            config.BuildFlags.epgUpdateRunning = false;
            EpgUpdater.destroy();

            AppUtils.stopForegroundService(getApplicationContext(), ForegroundService.Action.STOP);
            AppUtils.deleteOldCacheFiles(this, 0L, 103);
        }
    }

    /**
     * The toolbar logo is aligned to the start only on a tablet in portrait. Tablet landscape and
     * all phones centre it. onCreate and onConfigurationChanged both call this.
     */
    public final void updateToolbarLayout() {
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) binding.toolbarLogo.getLayoutParams();
        if (getResources().getBoolean(R.bool.is_tablet)) {
            if (AppUtils.isPortrait(this)) {
                layoutParams.gravity = Gravity.START;
            } else {
                layoutParams.gravity = Gravity.CENTER;
            }
        } else {
            layoutParams.gravity = Gravity.CENTER;
        }
        binding.toolbarLogo.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // In multiple-selection mode only the done menu is inflated and the method returns early.
        // The fields for the search view, the view-mode items and the premium item keep the values
        // from the last main-menu inflation.
        if (fragmentNavigator.isMultipleSelection(binding.viewPager.getCurrentItem())) {
            getMenuInflater().inflate(R.menu.menu_done, menu);
            binding.toolbar.setNavigationIcon(R.drawable.ic_close);
            binding.toolbarLogo.setVisibility(View.GONE);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                binding.toolbar.setTitle(R.string.select_groups);
            }
            return true;
        } else {
            getMenuInflater().inflate(R.menu.menu_main, menu);
            binding.toolbar.setNavigationIcon(null);
            binding.toolbarLogo.setVisibility(View.VISIBLE);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
        }

        // Every item below comes from menu_main. The premium item is looked up by a raw resource
        // ID that onOptionsItemSelected matches the same way.
        MenuItem favItem = menu.findItem(R.id.action_favourites);
        viewModeListItem = menu.findItem(R.id.action_view_list);
        viewModeGridItem = menu.findItem(R.id.action_view_grid);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        MenuItem settingsItem = menu.findItem(R.id.action_settings);
        premiumItem = menu.findItem(2131428372);

        // The premium icon is refreshed now that premiumItem finally exists. Calls made before the
        // menu was inflated returned early.
        updatePremiumIcon();

        // View mode 0 checks the list item and 1 checks the grid item. Any other value leaves both
        // icons as they were inflated.
        if (viewModeListItem != null && viewModeGridItem != null) {
            int viewMode = ActivePlaylist.getViewMode(this);
            if (viewMode == 0) {
                viewModeListItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_checkbox_on));
                viewModeGridItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_checkbox_off));

            } else if (viewMode == 1) {
                viewModeListItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_checkbox_off));
                viewModeGridItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_checkbox_on));

            }
        }

        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // A missing search service only skips the searchable info. The rest of the search view
        // setup still runs.
        searchView = (SearchView) searchItem.getActionView();
        if (searchManager != null) {
            searchView.setSearchableInfo(
                    searchManager.getSearchableInfo(getComponentName()));
        }

        // The search view is expanded by default, has no suggestions or submit button, and may
        // take the full toolbar width.
        searchView.setIconifiedByDefault(false);
        searchView.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        searchView.setSubmitButtonEnabled(false);
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // A zero-width, zero-weight layout and no focus take the close button out of sight and out
        // of D-pad navigation.
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setFocusable(false);
        closeButton.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0));

        // The text field gets its own key listener and a focus listener, which the back key and
        // focus handling rely on.
        searchSourceText = searchView.findViewById(R.id.search_src_text);
        searchSourceText.setOnKeyListener(new KeyListener(this));
        searchSourceText.setOnFocusChangeListener(FocusKeyboardListener.INSTANCE);

        // While search is expanded, the favourites, settings and premium items are hidden to leave
        // room. On collapse the keyboard is hidden and all three items are shown again.
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                favItem.setVisible(false);
                settingsItem.setVisible(false);
                MainActivity.this.premiumItem.setVisible(false);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                AppUtils.hideKeyboard(MainActivity.this, MainActivity.this.searchSourceText);
                favItem.setVisible(true);
                settingsItem.setVisible(true);
                MainActivity.this.premiumItem.setVisible(true);
                return true;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // The grid and list cases swap the checkbox icons right away, then persist the mode and
        // reload through setGroupViewMode.
        switch (id) {
            case R.id.action_view_grid:
                viewModeListItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_checkbox_off));
                viewModeGridItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_checkbox_on));
                setGroupViewMode(1);
                return true;
            case R.id.action_view_list:
                viewModeListItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_checkbox_on));
                viewModeGridItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_checkbox_off));
                setGroupViewMode(0);
                return true;
            case R.id.action_settings: {
                Intent settingsIntent = new Intent(this, SettingsActivity.class);
                startActivity(settingsIntent);
                return true;
            }
            // This raw ID matches the premium item looked up in onCreateOptionsMenu.
            case 2131428372: {
                boolean isSubscribed = AccountSettings.isPurchased() &&
                    AccountSettings.getPurchaseCode().equals(Keys.getSCPRC());
                // A non-purchaser sees a toast and the purchase request flag is set, then
                // immediately consumed by showPurchaseDialogIfRequested, which opens the premium
                // dialog.
                if (!isSubscribed) {
                    AppUtils.showToast(this, getString(2131951708), Toast.LENGTH_SHORT);
                    AccountSettings.setShowPurchaseDialog(true);
                    showPurchaseDialogIfRequested();
                } else {
                    // A purchaser gets a ChannelSearchDialogFragment instead. It opens only while
                    // the activity is not finishing and no such dialog is already open.
                    if (!isFinishing() && !purchaseDialogShowing) {
                        purchaseDialogShowing = true;
                        DismissListener dismissListener = new DismissListener(this);
                        ChannelSearchDialogFragment purchaseDialogFragment = new ChannelSearchDialogFragment();
                        purchaseDialogFragment.dismissListener = dismissListener;
                        purchaseDialogFragment.show(getSupportFragmentManager(), null);
                    }
                }
                return true;
            }
            case R.id.action_multiple_selection: {
                // The current page is stored first because command 3 is issued for a specific
                // page.
                fragmentNavigator.currentItem = binding.viewPager.getCurrentItem();
                fragmentNavigator.call(3);
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        // On non-TV devices, clearing focus from the text field ends editing after submit. On TV,
        // focus stays so the D-pad can continue.
        if (!AppUtils.isTvDevice(this)) {
            // clear focus
            searchSourceText.clearFocus();
        }
        // Returning false lets the SearchView carry out its default submit action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Ignore calls while the search view is not laid out
        if (searchView != null && searchView.getWidth() > 0) {
            // The query is stored on the navigator and then pushed to the fragments with command
            // 8.
            fragmentNavigator.query = newText;
            fragmentNavigator.call(8);

            return true;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // check if group multiple selection mode is active
        if (fragmentNavigator.isMultipleSelection(binding.viewPager.getCurrentItem())) {
            // In multiple-selection mode, back never exits. It asks whether to save the selection.
            showGroupsSelectionDialog();
        } else {
            // The pending toast is cancelled first so it does not linger after the activity
            // closes.
            if (backPressedOnce) {
                // cancel the toast before closing the app
                if (AppUtils.toast != null) {
                    AppUtils.toast.cancel();
                }
                finish();
            } else {
                backPressedOnce = true;
                AppUtils.showToast(MainActivity.this, MainActivity.this.getString(R.string.press_back_again), Toast.LENGTH_SHORT);
                // After 2000 ms the flag resets, so two presses must fall within that window to
                // exit.
                handler.postDelayed(() -> backPressedOnce = false, 2000L);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // only the groups of the current page may take focus
        for (GroupListFragment fragment : (ArrayList<GroupListFragment>) (ArrayList) ListState.getFragments(getSupportFragmentManager())) {
            // Before each key is handled, only the fragment whose position matches the current
            // page lets its children take focus. All other pages block their children, so D-pad
            // moves cannot jump into offscreen pages kept alive by the offscreen limit.
            if (fragment.position == binding.viewPager.getCurrentItem()) {
                fragment.binding.getRoot().setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                continue;
            }
            fragment.binding.getRoot().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
        // D-pad up from the tabs, or from the pager when the tabs are hidden, moves focus to the
        // playlist drop-down, but only if the drop-down is visible.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (binding.tabLayout.hasFocus()) {
                if (binding.playlistDropDown.getVisibility() == View.VISIBLE) {
                    binding.playlistDropDown.requestFocus();
                    return true;
                }
            } else if (binding.viewPager.hasFocus() && binding.tabLayout.getVisibility() == View.GONE
                    && binding.playlistDropDown.getVisibility() == View.VISIBLE) {
                binding.playlistDropDown.requestFocus();
                return true;
            }
        }
        // D-pad down from the toolbar also goes to the visible drop-down. Otherwise normal focus
        // search applies.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN && binding.toolbar.hasFocus()
                && binding.playlistDropDown.getVisibility() == View.VISIBLE) {
            binding.playlistDropDown.requestFocus();
            return true;
        }
        // Keys not consumed above go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the screen is off, the task goes to the background and the root is made fully
        // transparent. None of the reloads below run. The next resume with the screen on restores
        // full opacity.
        if (AccountSettings.isScreenOff()) {
            // never show current activity when screen is off
            moveTaskToBack(true);
            binding.rootLayout.setAlpha(0.0f);
            return;
        }
        binding.rootLayout.setAlpha(1.0f);

        // The playlist and group are refreshed before the search is reset and groups are reloaded,
        // so the load works on current data.
        AccountSettings.setPlaybackResumed(false);
        ActivePlaylist.refreshPlaylist();
        ActivePlaylist.refreshGroup();

        resetSearch();
        loadGroups();

        // This consumes any purchase request set elsewhere while this activity was in the
        // background.
        showPurchaseDialogIfRequested();
        updatePremiumIcon();

        // All start-up routing sits in one try. Any exception is printed and routing stops, but
        // the EPG update below still starts.
        try {
            int defaultGroupType = 0;
            // M3U playlists keep type 0. Other playlists prefer the last group's type when the
            // playlist shows that content, and otherwise fall back to the first enabled kind in
            // the order channels, movies, series. Example: channels and movies shown with a series
            // last group gives 0. Movies and series shown with a channel last group gives 1.
            if (!ActivePlaylist.isM3u()) {
                Playlist playlist = ActivePlaylist.getPlaylist();
                Group group = ActivePlaylist.getLastGroup();
                boolean channelsEnabled = playlist.isXcShowChannels() && group.getType() == 0;
                boolean moviesEnabled = playlist.isXcShowMovies() && group.getType() == 1;
                boolean seriesEnabled = playlist.isXcShowSeries() && group.getType() == 2;

                // Determine default group type: prefer the one matching current group if enabled
                if (channelsEnabled) {
                    defaultGroupType = 0;
                } else if (moviesEnabled) {
                    defaultGroupType = 1;
                } else if (seriesEnabled) {
                    defaultGroupType = 2;
                } else if (playlist.isXcShowChannels()) {
                    defaultGroupType = 0;
                } else if (playlist.isXcShowMovies()) {
                    defaultGroupType = 1;
                } else if (playlist.isXcShowSeries()) {
                    defaultGroupType = 2;
                }
            }

            // The "Completed" flags default to true, so each auto-start is skipped unless that key
            // was explicitly stored as false. Only the first matching branch runs: favourites,
            // then recently watched, then the last channel.
            MMKV globalSettings = MmkvStores.defaultStore;
            if (ActivePlaylist.hasFavourites() && globalSettings.d("StartAppFromFavourites", false) &&
                    !globalSettings.d("StartAppFromFavouritesCompleted", true)) {
                // The favourites and recently watched lists are opened as pseudo-groups identified
                // by fixed names, with the content type worked out above.
                Group favouritesGroup = Group.builder()
                        .name("televizo-fav")
                        .type(defaultGroupType)
                        .build();
                ActivePlaylist.setGroup(favouritesGroup);
                Intent intent = new Intent(MainActivity.this, ChannelListActivity.class);
                startActivity(intent);
            } else if (ActivePlaylist.hasRecentlyWatched() && globalSettings.d("StartAppFromRecentlyWatched", false) &&
                    !globalSettings.d("StartAppFromRecentlyWatchedCompleted", true)) {
                Group recentlyWatchedGroup = Group.builder()
                        .name("televizo-recently-watched")
                        .type(defaultGroupType)
                        .build();
                ActivePlaylist.setGroup(recentlyWatchedGroup);
                Intent intent = new Intent(MainActivity.this, ChannelListActivity.class);
                startActivity(intent);
            } else if (ActivePlaylist.hasLastChannel() &&
                    !globalSettings.d("StartAppFromLastChannelCompleted", true)) {
                // Catch-up loading is turned off before the last channel is restored. The details
                // screen opens only when the channel is not locked and its source is not empty.
                Group lastGroup = ActivePlaylist.getLastGroup();
                Channel lastChannel = ActivePlaylist.getLastChannel();
                lastChannel.setLoadCatchupBroadcast(false);
                if (!AccountSettings.isChannelLocked(lastChannel, AccountSettings.getLockedChannels())) {
                    if (!lastChannel.getSource().isEmpty()) {
                        ActivePlaylist.setGroup(lastGroup);
                        ActivePlaylist.setChannel(lastChannel);
                        Intent intent = new Intent(MainActivity.this, ChannelDetailsActivity.class);
                        startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs on every visible resume, including when one of the branches above has started
        // another activity.
        EpgUpdater.getInstance(this.getApplicationContext()).startUpdate();
    }

    @Override
    public void onStop() {
        super.onStop();
        // While the player is open, the playlist-load subscriptions are kept so a load still in
        // progress can finish.
        if (ActivePlaylist.isPlayerOpen()) {
            return;
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The current page is saved in a static field that loadGroups restores when no group is
        // active. It is also stored on the navigator before command 7.
        ListState.lastPosition = binding.viewPager.getCurrentItem();
        fragmentNavigator.currentItem = binding.viewPager.getCurrentItem();
        fragmentNavigator.call(7);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        ViewGroup.LayoutParams lp = binding.toolbar.getLayoutParams();
        // The toolbar height and minimum height are both set from the grid_card_width dimension of
        // the new configuration, then the logo gravity is recomputed for the new orientation.
        int toolBarHeight = lp.height = getResources().getDimensionPixelSize(R.dimen.grid_card_width);
        binding.toolbar.setMinimumHeight(toolBarHeight);
        updateToolbarLayout();

        // An open group popup is dismissed rather than left showing across the configuration
        // change.
        if (groupPopup.isShowing()) {
            groupPopup.dismiss();
        }
    }

    /**
     * Opens the premium purchase dialog once, when it was asked for with "ShowPurchaseDialog".
     */
    public final void showPurchaseDialogIfRequested() {
        // The request flag is cleared before the dialog is shown, so later resumes do not open it
        // again. tvMode is set true on every device.
        if (MmkvStores.defaultStore.d("ShowPurchaseDialog", false)) {
            AccountSettings.setShowPurchaseDialog(false);
            BillingManager billingManager = BillingManager.getInstance(getApplication());
            PremiumDialog premiumDialog = new PremiumDialog();
            premiumDialog.billingManager = billingManager;
            premiumDialog.tvMode = true;
            premiumDialog.show(getSupportFragmentManager(), null);
        }
    }

    public void loadGroups() {
        // reset showLoadingRunnable time
        handler.removeCallbacks(showLoadingRunnable);
        // Removing the callback before reposting restarts the 500 ms delay on each call, so
        // back-to-back loads never post the overlay twice.
        handler.postDelayed(showLoadingRunnable, 500L);

        updatePlaylistHeader();
        // hide tab layout on main scr, until number of tabs is known
        binding.tabLayout.setVisibility(View.GONE);
        // The tabs stay hidden and command 5 is sent until the new tab count is known.
        fragmentNavigator.call(5);

        // load the playlists in the background
        PlaylistTabsListener playlistsLoader = new PlaylistTabsListener(this, 0);
        // The playlists are built on the computation scheduler and delivered on the main thread.
        // The subscription joins disposables so onStop and onDestroy can cancel it.
        Single<List<Playlist>> single = Single.create(playlistsLoader).subscribeOn(Schedulers.computation());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        SingleObserver<List<Playlist>> observer = new SingleObserver<List<Playlist>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onSuccess(List<Playlist> playlists) {
                // The header is refreshed again because the active playlist may have changed while
                // loading.
                updatePlaylistHeader();
                if (ActivePlaylist.isM3u()) {
                    PagerConfig adapter = pagerAdapter;
                    // we don't need to update tabs if type was not changed
                    if (adapter == null || adapter.playlistType != 1) {
                        // An M3U playlist uses pager type 1 with only channels enabled. An
                        // existing type-1 adapter is kept and only command 4 is sent, so tabs are
                        // not rebuilt.
                        pagerAdapter = new PagerConfig(MainActivity.this, 1, true, false, false);
                        binding.viewPager.setAdapter(pagerAdapter);

                        setupTabs();
                    } else {
                        fragmentNavigator.call(4);
                    }
                } else {
                    // For other playlists, a new type-2 adapter and tabs are built whenever the
                    // type or any of the three show flags differs. Example: an adapter built with
                    // channels and movies is rebuilt once series is turned on, because showSeries
                    // changes from false to true.
                    Playlist playlist = ActivePlaylist.getPlaylist();
                    PagerConfig adapter = pagerAdapter;

                    // we don't need to update tabs if type was not changed
                    if (adapter == null || adapter.playlistType != 2
                            || adapter.showChannels != playlist.isXcShowChannels()
                            || adapter.showMovies != playlist.isXcShowMovies()
                            || adapter.showSeries != playlist.isXcShowSeries()) {
                        pagerAdapter = new PagerConfig(MainActivity.this, 2,
                                playlist.isXcShowChannels(), playlist.isXcShowMovies(), playlist.isXcShowSeries());
                        binding.viewPager.setAdapter(pagerAdapter);

                        setupTabs();
                    } else {
                        // When the adapter is reused, setupTabs is skipped, so the tabs that
                        // loadGroups hid are shown again here when there is more than one tab.
                        if (PagerConfig.tabCount > 1) {
                            binding.tabLayout.setVisibility(View.VISIBLE);
                        }
                        fragmentNavigator.call(4);
                    }
                }

                Group group = ActivePlaylist.getGroup();
                // With no active group, the page saved in onPause is restored. Otherwise the page
                // is chosen by the group's type. Example: a type-1 group selects moviesPosition
                // when movies are shown. Any type whose content is hidden falls back to page 0.
                if (group.getName().isEmpty()) {
                    applyTabScroll(ListState.lastPosition);
                } else {
                    PagerConfig adapter = pagerAdapter;
                    int groupType = group.getType();
                    int position = 0;
                    if (adapter.showChannels && groupType == 0) {
                        position = 0;
                    } else if (adapter.showMovies && groupType == 1) {
                        position = adapter.moviesPosition;
                    } else if (adapter.showSeries && groupType == 2) {
                        position = adapter.seriesPosition;
                    }

                    applyTabScroll(position);
                }

                // update the playlist list
                List<Playlist> adapterPlaylists = playlistAdapter.playlists;
                // The adapter's own list is refilled in place. A null result leaves it empty.
                if (adapterPlaylists != null) {
                    adapterPlaylists.clear();
                    if (playlists != null) {
                        playlistAdapter.playlists.addAll(playlists);
                    }
                }
                playlistAdapter.notifyDataSetChanged();
                // The playlist drop-down appears only when more than one playlist exists. The
                // margins are then recomputed because they depend on that count.
                binding.playlistDropDown.setVisibility((playlistAdapter.getItemCount() > 1) ? View.VISIBLE : View.GONE);
                updateTabLayoutMargins();
            }

            @Override
            public void onError(Throwable t) {
                // On failure the error is only printed, and the pager and playlist list keep their
                // previous content.
                t.printStackTrace();
            }
        };
        // Subscribe failures are handled the usual RxJava way: a NullPointerException is rethrown
        // as is, and any other throwable is reported to RxJavaPlugins and then thrown wrapped in a
        // NullPointerException.
        try {
            single.observeOn(mainScheduler).subscribe(observer);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Throwable throwable) {
            RxJavaPlugins.onError(throwable);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(throwable);
            throw npe;
        }
    }

    public final void updatePlaylistHeader() {
        // With the URL hidden, the source line is removed and the name gets an 8 dp bottom margin.
        // With the URL shown, the margin returns to 0.
        if (ActivePlaylist.isPlaylistUrlHidden()) {
            playlistSourceView.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams playlistNameLayout = ((ConstraintLayout.LayoutParams) playlistNameView.getLayoutParams());
            playlistNameLayout.bottomMargin = DimensionUtils.dpToPx(this, 8.0F);
        } else {
            playlistSourceView.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams playlistNameLayout = ((ConstraintLayout.LayoutParams) playlistNameView.getLayoutParams());
            playlistNameLayout.bottomMargin = 0;
        }
        // The name and source are always refreshed, even when the source line is hidden.
        Playlist playlist = ActivePlaylist.getPlaylist();
        playlistNameView.setText(playlist.getName());
        playlistSourceView.setText(playlist.getSource());
    }

    /**
     * Top margins in dp, chosen by playlist count, tab visibility and view mode. Several playlists
     * in grid mode give tabs 8 and pager 8. Several playlists in list mode give 1 and 1. A single
     * playlist with hidden tabs gives 0 and 0. A single playlist with visible tabs gives tabs 0
     * and pager 1 in list mode, or 0 and 8 in grid mode.
     */
    public void updateTabLayoutMargins() {
        int viewMode = ActivePlaylist.getViewMode(this);
        int tabTopPadding = 0;
        int viewPagerTopPadding = 8;
        if (playlistAdapter.getItemCount() > 1) {
            if (viewMode != 0) {
                tabTopPadding = 8;
            } else {
                tabTopPadding = 1;
                viewPagerTopPadding = 1;
            }
        } else if (binding.tabLayout.getVisibility() != View.VISIBLE) {
            viewPagerTopPadding = 0;
        } else if (viewMode == 0) {
            viewPagerTopPadding = 1;
        }

        // update tablayout layout params with new topMargin value
        ConstraintLayout.LayoutParams tabLayoutParams = (ConstraintLayout.LayoutParams) binding.tabLayout.getLayoutParams();
        // Both margins are converted from dp to pixels, and a new layout is requested so they take
        // effect.
        tabLayoutParams.topMargin = DimensionUtils.dpToPx(this, tabTopPadding);
        binding.tabLayout.setLayoutParams(tabLayoutParams);
        binding.tabLayout.requestLayout();

        // update viewpager layout params with new topMargin value
        ConstraintLayout.LayoutParams pagerLayoutParams = (ConstraintLayout.LayoutParams) binding.viewPager.getLayoutParams();
        pagerLayoutParams.topMargin = DimensionUtils.dpToPx(this, viewPagerTopPadding);
        binding.viewPager.setLayoutParams(pagerLayoutParams);
        binding.viewPager.requestLayout();
    }

    /**
     * Tab selection and pager scrolling both wait until the next pre-draw, so the tabs from a
     * fresh mediator and the new adapter's pages exist first. If the pager's first child is not a
     * RecyclerView, nothing is scrolled or selected.
     */
    public final void applyTabScroll(int position) {
        View pagerChild = binding.viewPager.getChildAt(0);
        if (pagerChild instanceof RecyclerView) {
            RecyclerView viewPagerRecyclerView = (RecyclerView) pagerChild;

            AppUtils.runOnPreDraw(this, binding.tabLayout, () -> binding.tabLayout.selectTab(binding.tabLayout.getTabAt(position)));

            AppUtils.runOnPreDraw(this, viewPagerRecyclerView, new ScrollRunnable(viewPagerRecyclerView, position, 0));
        }
    }

    /**
     * Saves the groups view mode and reloads the groups.
     *
     * @param newMode int
     */
    public final void setGroupViewMode(int newMode) {
        // The mode is saved under "GroupViewMode", the same value that getViewMode reads
        // elsewhere.
        MmkvStores.defaultStore.k("GroupViewMode", newMode);

        // The group and channel caches are dropped so the next build uses the new layout. The
        // margins are updated because list mode uses tighter spacing.
        ActivePlaylist.resetGroupCache();
        ActivePlaylist.resetChannelCache();
        updateTabLayoutMargins();
        // Command 1 is sent first, then command 4, the same command used to refresh the pages
        // after a reload.
        fragmentNavigator.call(1);
        fragmentNavigator.call(4);
    }

    /**
     * The tag chosen here drives onNeutral, which sets the texts, onPositive, which saves via
     * command 3, and onNegative, which reverts via commands 7 and 4.
     */
    public final void showGroupsSelectionDialog() {
        new ConfirmDialogFragment(this, false, 2, true)
            .show(getSupportFragmentManager(), "groups_multiple_selection_tag");
    }

    public void updatePremiumIcon() {
        // premiumItem is null until the main menu has been inflated, so earlier calls do nothing.
        if (premiumItem == null) {
            return;
        }
        // check premium purchase status
        boolean isSubscribed = AccountSettings.isPurchased() &&
            AccountSettings.getPurchaseCode().equals(Keys.getSCPRC());
        // The subscribed icon requires both the purchased flag and a stored code equal to the
        // expected key.
        if (isSubscribed) {
            premiumItem.setIcon(2131231045);
        } else {
            premiumItem.setIcon(2131231046);
        }
    }

    public final void resetSearch() {
        // The keyboard is hidden even when the search view does not exist yet.
        AppUtils.hideKeyboard(MainActivity.this, searchSourceText);

        // reset filter
        if (searchView != null) {
            // Clearing the query without submitting, then collapsing the action view, fires the
            // collapse listener, which shows the hidden menu items again.
            searchView.setQuery("", false);
            binding.toolbar.collapseActionView();
        }
    }

    /**
     * Called when new purchase is completed.
     *
     * @param purchase Represents an in-app billing purchase
     */
    @Override
    public void onPurchaseCompleted(Purchase purchase) {
        // Each returned string is trimmed before it is compared, and a purchase entry equal to
        // "fullscreen" grants premium.
        List<String> skuList = purchase.b();
        for (String sku : skuList) {
            sku = AppUtils.trimOrEmpty(sku);
            if (sku.equals("fullscreen")) {
                AppUtils.showToast(this, getString(2131951716), Toast.LENGTH_LONG);
                // A completed purchase clears any grace deadline and stores the purchased flag and
                // code together, which is the pair the subscribed checks test.
                AccountSettings.setResolveInAppIssues(0L);
                AccountSettings.setPurchased(true);
                AccountSettings.setPurchaseCode(Keys.getSCPRC());

                updatePremiumIcon();
            }
        }
    }

    /**
     * Pending purchases leave the stored purchase state unchanged.
     */
    @Override
    public void onPurchasePending(Purchase purchase) {

    }

    @Override
    public void onSkuDetailsLoaded(List<SkuDetails> skuDetailsList) {
    }

    /**
     * Called with the restored purchases.
     *
     * @param purchases List
     */
    @Override
    public void onPurchasesRestored(List<Purchase> purchases) {
        // A null list changes nothing. An empty list is treated like a restore that found no
        // purchase.
        if (purchases == null) return;

        // The premium state is read once before the loop, so it reflects the state before this
        // restore.
        boolean isSubscribed = AccountSettings.isPremium();

        boolean purchaseFound = false;
        for (Purchase purchase : purchases) {
            List<String> skuList = purchase.b();
            for (String sku : skuList) {
                sku = AppUtils.trimOrEmpty(sku);
                if (sku.equals("fullscreen")) {
                    // Only a user not already premium is granted access. Every match still counts
                    // as found.
                    if (!isSubscribed) {
                        AccountSettings.setResolveInAppIssues(0L);
                        AccountSettings.setPurchased(true);
                        AccountSettings.setPurchaseCode(Keys.getSCPRC());

                        updatePremiumIcon();
                    }
                    purchaseFound = true;
                }
            }
        }
        // The missing-purchase handling is skipped when premium is granted by other means.
        if (!purchaseFound && (!AccountSettings.isPremiumGranted())) {
            if (isSubscribed) {
                // The first restore without a purchase sets a deadline of now plus 129600 seconds,
                // which is 36 hours. Example: at now = 1,000,000 the deadline becomes 1,129,600.
                // In that same call the deadline is still in the future, so access is kept.
                if (MmkvStores.defaultStore.f("ResolveInAppIssues", 0L) == 0L) {
                    // prolong access for 1.5 days
                    AccountSettings.setResolveInAppIssues(AppUtils.nowSeconds() + 129600L);
                }
                // Once a later restore finds the deadline has passed, the grace state and the
                // purchase state are cleared and the icon is updated.
                if (MmkvStores.defaultStore.f("ResolveInAppIssues", 0L) < AppUtils.nowSeconds()) {
                    AccountSettings.setResolveInAppIssues(0L);
                    AccountSettings.setPurchased(false);
                    AccountSettings.setPurchaseCode("");

                    updatePremiumIcon();
                }
            } else {
                // For a user who is not premium, a leftover matching code is cleared so it cannot
                // combine with the purchased flag later.
                if (AccountSettings.getPurchaseCode().equals(Keys.getSCPRC())) {
                    AccountSettings.setPurchaseCode("");
                }
            }
        }
    }

    public final void setupTabs() {
        // An attached mediator is detached before the tabs are rebuilt for the new adapter.
        if (tabMediator != null) {
            if (tabMediator.isAttached()) {
                tabMediator.detach();
                tabMediator = null;
            }
        }

        // Tabs are shown and attached only when the pager has more than one tab. With a single
        // page, the strip stays hidden.
        if (PagerConfig.tabCount > 1) {
            binding.tabLayout.setVisibility(View.VISIBLE);
            // setup tab layout
            PlaylistTabsListener onSelectedListener = new PlaylistTabsListener(this, 1);
            tabMediator = new TabLayoutMediator(binding.tabLayout, binding.viewPager, onSelectedListener);
            tabMediator.attach();
        } else {
            binding.tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPositive(DialogFragment dialog) {
        String tag = dialog.getTag();
        if (tag != null && tag.equals("show_rewarded_ad_message_tag")) {

            if (rewardedAdHelper != null) {
                // The ad is shown through the helper's own activity if it is loaded. Otherwise a
                // toast is shown. The analytics event is logged either way whenever a helper
                // exists.
                if (rewardedAdHelper.interstitialAd != null) {
                    // Show the ad if it's ready. Otherwise toast.
                    rewardedAdHelper.interstitialAd.show(rewardedAdHelper.activity, new TickRewardCallback(rewardedAdHelper));
                } else {
                    AppUtils.showToast(rewardedAdHelper.activity, rewardedAdHelper.activity.getString(2131952434), Toast.LENGTH_SHORT);
                }

                FirebaseAnalytics.getInstance(this).logEvent("watch_rewarded_premium_video", null);
            } else {
                // With no helper, for example when the ads branch in onCreate did not create one,
                // the user only sees a toast.
                AppUtils.showToast(this, getString(2131951845), Toast.LENGTH_SHORT);
            }
        } else {
            String tag2 = dialog.getTag();
            // The positive answer to the multiple-selection question saves through command 3 for
            // the current page.
            if (tag2 != null && tag2.equals("groups_multiple_selection_tag")) {
                fragmentNavigator.currentItem = binding.viewPager.getCurrentItem();
                fragmentNavigator.call(3);
            } else {
                // A positive answer on any other tag, or on a dialog with no tag, finishes the
                // activity.
                finish();
            }
        }
        // The dialog is dismissed after every positive action, including the one that finished the
        // activity.
        dialog.dismiss();
    }

    @Override
    public void onNeutral(DialogFragment dialog, TextView textView, Button buttonPositive, Button buttonNegative) {
        String tag = dialog.getTag();
        // Untagged dialogs, and tags not listed below, keep their default texts.
        if (tag == null) return;

        // The rewarded-ad dialog focuses its positive button. The save-selection dialog focuses
        // its negative button, so a careless confirm press does not save.
        switch (tag) {
            case "show_rewarded_ad_message_tag":
                textView.setText(getString(2131952436));
                buttonNegative.setText(2131951668);
                buttonPositive.setText(2131951702);
                buttonPositive.requestFocus();
                break;
            case "groups_multiple_selection_tag":
                buttonPositive.setText(R.string.yes);
                buttonNegative.setText(R.string.cancel);
                buttonNegative.requestFocus();
                textView.setText(R.string.save_changes_question);
                break;
        }
    }

    /**
     * Fills the text and the single button for the developer-option warning and the backup notice.
     * Other tags are left unchanged.
     */
    @Override
    public void onTextAction(DialogFragment dialog, TextView textView, Button button) {
        String tag = dialog.getTag();
        if (tag != null && tag.equals("always_finish_activities_tag")) {
            textView.setText(getString(R.string.always_finish_activities_message));
            button.setText(getString(R.string.open_settings));
        } else {
            String tag2 = dialog.getTag();
            if (tag2 != null && tag2.equals("backup_v2_message_tag")) {
                textView.setText(getString(R.string.backup_v2_message));
                button.setText(getString(R.string.ok));
            }
        }
    }

    @Override
    public void onNegative(DialogFragment dialog) {
        // The dialog is dismissed before its tag is checked. Declining the selection save runs
        // command 7 and then command 4 on the current page.
        dialog.dismiss();
        String tag = dialog.getTag();
        if (tag == null) {
            return;
        }
        switch (tag) {
            case "groups_multiple_selection_tag":
                fragmentNavigator.currentItem = binding.viewPager.getCurrentItem();
                fragmentNavigator.call(7);
                fragmentNavigator.call(4);
                break;
        }
    }

    @Override
    public void onCancelled(DialogFragment dialog) {
        String tag = dialog.getTag();
        if (tag != null && tag.equals("always_finish_activities_tag")) {
            try {
                // The developer-options screen opens from this callback. If no activity handles
                // that action, an error toast is shown instead.
                startActivity(new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS"));
            } catch (ActivityNotFoundException aee) {
                aee.printStackTrace();
                AppUtils.showToast(this, getString(R.string.error_occurred), Toast.LENGTH_SHORT);
            }
        } else {
            String tag2 = dialog.getTag();
            if (tag2 != null && tag2.equals("backup_v2_message_tag")) {
                // The backup notice counts as seen only once it has been closed through this
                // callback, so it keeps appearing on launch until then.
                MmkvStores.defaultStore.o("BackupV2MessageOpened", true);
            }
        }
        // Dismissal allows state loss so it does not throw if the activity's state has already
        // been saved.
        dialog.dismissAllowingStateLoss();
    }
}
