/*
 * Shows one channel's EPG programme list inside either a ChannelListActivity or a
 * ChannelDetailsActivity. onViewCreated calls fetchEpg, which loads the channel's EPG id, time
 * shift and image on an IO thread with RxJava. Back on the main thread, bindChannel builds a new
 * ProgramListAdapter and starts or restarts loader 5, whose ProgramLoader results onLoadFinished
 * puts into the list. A main-thread handler reveals a progress view if loading takes longer than
 * 500 ms. onDestroyView cancels that post, disposes pending work and drops the binding, which the
 * callbacks check before use. The fragment also handles its hint dialog and the action dialog,
 * whose buttons open or play the channel with catch-up on or off.
 */
package ui.channels;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewbinding.ViewBindings;

import com.google.gson.Gson;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;
import com.fenvivan.fenvivan.channelList.ChannelListActivity;
import com.fenvivan.fenvivan.groups.Group;

import app.dialog.ConfirmDialogFragment;
import app.dialog.ConfirmDialogFragment.CheckboxDialogListener;
import app.dialog.ThreeButtonDialogFragment;
import app.dialog.ThreeButtonDialogFragment.ThreeButtonListener;

import app.ui.DensityFragment;
import app.ui.MmkvStores;

import app.util.AccountSettings;
import app.util.ActivePlaylist;
import app.util.AppUtils;

import databinding.FragmentProgramGuideBinding;
import com.fenvivan.fenvivan.database.entity.ProgrammeEntry;
import itemclick.ProgramItemClickListener;
import longclick.ProgramItemLongClickListener;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ProgramGuideFragment extends DensityFragment implements LoaderManager.LoaderCallbacks<List<ProgrammeEntry>>, ThreeButtonListener, CheckboxDialogListener
{
    /**
     * Always 0. The listener classes in this package read it.
     */
    public static final int defaultRequestCode;

    static {
        defaultRequestCode = 0;
    }

    /**
     * Bound to the main looper, so showEmptyViewRunnable always runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Shows and focuses the progress view, not the empty view. fetchEpg posts it with a 500 ms
     * delay so quick loads never flash it, and onLoadFinished and onDestroyView remove it.
     */
    public final Runnable showEmptyViewRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the work if the view has already been destroyed.
            if (binding != null) {
                binding.progressView.setVisibility(View.VISIBLE);
                binding.progressView.requestFocus();
            }
        }
    };

    /**
     * Holds the in-flight EPG fetch. It is created in onViewCreated, cleared before each new fetch
     * and disposed together with the view.
     */
    public CompositeDisposable disposable;

    public Group group;
    public Channel channel;
    public int channelIndex;
    public int groupIndex;

    /**
     * Name and source of the channel the guide was opened for. isSameChannel and the adapter
     * compare the shown channel against them.
     */
    public String originalChannelName;
    public String originalChannelSource;

    /**
     * True when the channel keeps at least one catch-up day. bindChannel sets it, and it is passed
     * to the adapter as its live flag.
     */
    public boolean catchupEnabled;

    public ProgramListAdapter adapter;

    /**
     * Must be set before the view is created. fetchEpg does nothing while it is null, and the
     * action callbacks branch on its class.
     */
    public Activity activity;

    /** The size of the channel overlay's content where the guide is shown. */
    public int containerHeight;
    public int containerWidth;

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public FragmentProgramGuideBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_program_guide, container, false);
        // id follows the view currently being looked up, so the exception names the first required
        // view that is missing.
        int id = R.id.program_list;

        ListView programListView = (ListView) ViewBindings.findChildViewById(view, R.id.program_list);

        if (programListView != null) {
            id = R.id.program_message_view;

            TextView programMessageView = (TextView) ViewBindings.findChildViewById(view, R.id.program_message_view);

            if (programMessageView != null) {
                id = R.id.program_progress;

                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.program_progress);

                if (progressBar != null) {
                    id = R.id.program_progress_view;

                    FrameLayout progressView = (FrameLayout) ViewBindings.findChildViewById(view, R.id.program_progress_view);

                    if (progressView != null) {
                        FragmentProgramGuideBinding binding = new FragmentProgramGuideBinding((ConstraintLayout) view, programListView, programMessageView, progressBar, progressView);
                        this.binding = binding;
                        return binding.getRoot();
                    }
                }
            }
        }

        // Reached only when one of the four child views is absent from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (adapter != null) {
            adapter.clear();
        }

        // When destroyed cancels any existing disposable operation
        if (disposable != null && !disposable.isDisposed()) {
            // dispose is used rather than clear: a disposed CompositeDisposable disposes anything
            // added to it later, which is why onViewCreated makes a fresh one.
            disposable.dispose();
        }

        // Keeps a pending progress post from running once the view is gone.
        handler.removeCallbacks(showEmptyViewRunnable);

        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Must exist before fetchEpg runs, because that fetch's onSubscribe adds to it.
        disposable = new CompositeDisposable();

        // While the list has no adapter or no rows, the message view is shown instead, holding
        // either blank text or the "no EPG" text.
        binding.programList.setEmptyView(binding.messageView);

        // No adapter is set yet; bindChannel sets one once the EPG fetch finishes.
        fetchEpg(channel);

        binding.programList.setOnItemClickListener(new ProgramItemClickListener(this));
        binding.programList.setOnItemLongClickListener(new ProgramItemLongClickListener(this));

        // Swipes are wired up only in the details activity, where they move the program dialog's
        // selection.
        if (activity instanceof ChannelDetailsActivity) {
            ChannelDetailsActivity detailsActivity = (ChannelDetailsActivity) activity;
            GestureDetector gestureDetector = new GestureDetector(activity, new DetailsSwipeListener(this, detailsActivity));
            binding.programList.setOnTouchListener(new GestureTouchListener(gestureDetector, 0));
            binding.messageView.setOnTouchListener(new GestureTouchListener(gestureDetector, 1));
        }

        // The hint shows each time until its "don't show again" box is ticked.
        if (!MmkvStores.sharedPreferencesStore.getBoolean("HintProgramGuide", false)) {
            new ConfirmDialogFragment(this, true, 1, true).show(getChildFragmentManager(), "hint_program_guide_tag");
        }
    }

    /**
     * Static, and called from the Rx callbacks with the fragment. A null channel keeps the
     * previous channel and catch-up flag, but the fragment's channel must then already be set,
     * since its name and source are read. Nothing is bound while activity is null.
     */
    public static void bindChannel(ProgramGuideFragment programGuideFragment, Channel localChannel)
    {
        if (localChannel != null) {
            programGuideFragment.channel = localChannel;
            // For example, 3 catch-up days gives true and 0 gives false.
            programGuideFragment.catchupEnabled = localChannel.getCatchupDays() > 0;
        }

        if (programGuideFragment.activity != null) {
            // Each time, a new adapter is created over an empty list; the loader fills it later.
            ProgramListAdapter programAdapter = programGuideFragment.adapter = new ProgramListAdapter(programGuideFragment.activity, new ArrayList<>(), programGuideFragment.catchupEnabled, programGuideFragment.channel.getName(), programGuideFragment.channel.getSource(), programGuideFragment.originalChannelName, programGuideFragment.originalChannelSource);
            programGuideFragment.binding.programList.setAdapter(programAdapter);

            // Starts the programme loader, or restarts it when one already holds a loader
            LoaderManager state = LoaderManager.getInstance(programGuideFragment);
            // Restarting makes onCreateLoader build a new ProgramLoader for the current channel
            // and start date. Calling initLoader on an existing loader would keep that loader and
            // its old data.
            if (state.getLoader(5) == null) {
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    // LoaderManager must be driven from the main thread. The Rx observer gets
                    // there through observeOn.
                    throw new IllegalStateException("initLoader must be called on the main thread");
                }
                state.initLoader(5, null, programGuideFragment);
            } else {
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    throw new IllegalStateException("restartLoader must be called on the main thread");
                }
                state.restartLoader(5, null, programGuideFragment);
            }
        }
    }

    public void fetchEpg(final Channel target)
    {
        // Nothing to do once the view is gone or the activity is closing.
        if (binding == null || activity == null || activity.isFinishing()) return;

        // Removes any post still pending from an earlier fetch, hides the progress view and
        // schedules it again, so a load that finishes within 500 ms never shows it.
        handler.removeCallbacks(showEmptyViewRunnable);
        binding.progressView.setVisibility(View.GONE);
        handler.postDelayed(showEmptyViewRunnable, 500L);

        binding.messageView.setText("");

        if (adapter != null) {
            adapter.clear();
        }

        // With a null adapter the list at once shows its empty view with blank text, so the old
        // channel's programmes disappear during loading.
        binding.programList.setAdapter(null);
        binding.messageView.requestFocus();

        // If running disposable operation then cancel
        if (disposable != null && !disposable.isDisposed()) {
            // clear rather than dispose, so the same container can take the new subscription while
            // any earlier fetch is cancelled and its callbacks never run.
            disposable.clear();
        }

        // loadChannelEpg runs on the IO scheduler, and the observer receives its result on the
        // main thread.
        final SingleOnSubscribe<Channel> channelSource = emitter -> emitter.onSuccess(AppUtils.loadChannelEpg(activity, target));

        Single.create(channelSource).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Channel>()
        {
            @Override
            public void onSubscribe(Disposable subscription) {
                ProgramGuideFragment.this.disposable.add(subscription);
            }

            @Override
            public void onError(Throwable error) {
                // On failure the channel is bound as it is, so programmes still load with whatever
                // EPG id and time shift it already had.
                bindChannel(ProgramGuideFragment.this, target);
            }

            @Override
            public void onSuccess(Channel result) {
                // Only the EPG id, the time shift and a missing image are copied into the target;
                // the loaded channel object itself is not kept.
                target.setEpgChannelId(result.getEpgChannelId());
                target.setEpgTimeShift(result.getEpgTimeShift());

                // An image already set on the channel takes priority over the loaded one.
                if (target.getImage().isEmpty()) {
                    target.setImage(result.getImage());
                }

                bindChannel(ProgramGuideFragment.this, target);
            }
        });
    }

    /**
     * The guide starts at the beginning of today, or as many days earlier as the channel keeps
     * catch-up, and reaches to the end of its EPG, in one page.
     */
    @Override
    public Loader<List<ProgrammeEntry>> onCreateLoader(int id, Bundle args) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        // Start is midnight today in epoch seconds, minus the catch-up days. With 2 days that is
        // today's 00:00:00 less 172800 s. Offset 0 and limit 1000 return one page of at most 1000
        // entries.
        ProgramLoader loader = new ProgramLoader(activity, 0, 1000, today.getTimeInMillis() / 1000 - channel.getCatchupDays() * 86400L);
        // Set before the loader is returned so that loadInBackground can read it.
        loader.channel = channel;
        return loader;
    }

    /**
     * Fills the list, puts the programme on now in view, and tells when the channel has no EPG.
     */
    @Override
    public void onLoadFinished(Loader<List<ProgrammeEntry>> loader, List<ProgrammeEntry> programmes) {
        // A load can finish after the view is destroyed or before bindChannel has made an adapter;
        // in either case the results are dropped.
        if (binding == null || adapter == null) return;

        handler.removeCallbacks(showEmptyViewRunnable);
        binding.progressView.setVisibility(View.GONE);
        adapter.clear();
        adapter.addAll(programmes);

        if (programmes.isEmpty()) {
            binding.messageView.setText(R.string.no_epg_found);
        }
        // Selects the first programme airing now, bringing it into view. If none is airing, no
        // selection is set.
        for (int i = 0; i < programmes.size(); i++) {
            if (adapter.isAiring(programmes.get(i).start, programmes.get(i).end)) {
                binding.programList.setSelection(i);
                break;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<List<ProgrammeEntry>> loader) {
        // The loader's data is being released, so the adapter must stop holding it.
        if (adapter != null) {
            adapter.clear();
        }
    }

    public final boolean isSameChannel() {
        // The channel must be set. A null original name or source gives false.
        return channel.getName().equals(originalChannelName) && channel.getSource().equals(originalChannelSource);
    }

    @Override
    public void onFirstAction(DialogFragment alertDialog) {
        // From the channel list, the catch-up choice is stored on the channel and the details
        // screen opens for it.
        if (activity instanceof ChannelListActivity) {
            channel.setLoadCatchupBroadcast(true);
            ActivePlaylist.setChannel(channel);
            startActivity(new Intent(activity, ChannelDetailsActivity.class));
        }

        // On the details screen, the channel plays at once with catch-up on and the program dialog
        // closes.
        if (activity instanceof ChannelDetailsActivity) {
            ChannelDetailsActivity detailsActivity = (ChannelDetailsActivity)activity;
            detailsActivity.playChannel(channel, group, true);
            detailsActivity.programDialog.dismiss();
        }

        // The action dialog is dismissed in every case.
        alertDialog.dismiss();
    }

    @Override
    public void onSecondAction(DialogFragment alertDialog) {
        if (activity instanceof ChannelListActivity) {
            // Same steps as onFirstAction, with catch-up off.
            channel.setLoadCatchupBroadcast(false);
            ActivePlaylist.setChannel(channel);
            startActivity(new Intent(activity, ChannelDetailsActivity.class));
        }

        if (activity instanceof ChannelDetailsActivity) {
            ChannelDetailsActivity detailsActivity = (ChannelDetailsActivity)activity;
            detailsActivity.playChannel(channel, group, false);
            detailsActivity.programDialog.dismiss();
        }

        alertDialog.dismiss();
    }

    @Override
    public void onButtonsReady(final Button firstActionButton, final Button secondActionButton) {
        firstActionButton.setText(R.string.hint_button_1);
        secondActionButton.setText(R.string.hint_button_3);
    }

    @Override
    public void onCheckedDetailConfirm(DialogFragment alertDialog, final TextView titleTextView, final TextView hintTextView, final CheckBox checkBox, final Button secondActionButton) {
        // Dialogs without a tag are left as they are.
        if (alertDialog.getTag() == null) return;

        titleTextView.setText(R.string.hint_program_guide_title);
        secondActionButton.setText(R.string.hint_button_4);
        secondActionButton.requestFocus();

        // Only the program guide hint gets this description; the title, button text and checkbox
        // apply to any tagged dialog.
        if (alertDialog.getTag().equals("hint_program_guide_tag")) {
            hintTextView.setText(R.string.hint_program_guide_desc);
        }

        checkBox.setText(R.string.hint_check_2);
        // The box starts unticked every time the dialog is built.
        checkBox.setChecked(false);
    }

    @Override
    public void onCheckedConfirm(DialogFragment alertDialog, final CheckBox checkBox)
    {
        // The dialog closes first, whatever its tag or checkbox state.
        alertDialog.dismiss();

        String tag = alertDialog.getTag();
        if (tag == null) return;

        // Nothing is stored unless the box is ticked, so the hint appears again next time.
        if (tag.equals("hint_program_guide_tag") && checkBox.isChecked()) {
            Gson logger = AccountSettings.json;
            MmkvStores.sharedPreferencesStore.putBoolean("HintProgramGuide", true);
        }
    }
}
