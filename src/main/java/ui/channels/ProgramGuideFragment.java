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

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;
import com.fenvivan.fenvivan.channelList.ChannelListActivity;
import com.fenvivan.fenvivan.groups.Group;

import app.dialog.ConfirmDialogFragment.CheckboxDialogListener;
import app.dialog.ThreeButtonDialogFragment.ThreeButtonListener;

import app.ui.DensityFragment;
import app.ui.MmkvStores;

import app.util.AccountSettings;
import app.util.ActivePlaylist;

import views.ViewFinder;

import databinding.SeriesDetailsBinding;
import com.fenvivan.fenvivan.database.entity.ProgrammeEntry;
import itemclick.ProgramItemClickListener;
import loaders.LoaderSupport;
import loaders.LoaderSupportImpl;
import logging.Logger;
import longclick.ProgramItemLongClickListener;
import observers.EpgObserver;
import schedulers.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the programme guide for one channel. It fetches the channel's EPG details in the
 * background, then binds a ProgramListAdapter and starts loader 5 for the entries. It also drives
 * the hint dialog and the catch-up/live choice dialog.
 */
public class ProgramGuideFragment extends DensityFragment implements LoaderSupport.Callbacks<List<ProgrammeEntry>>, ThreeButtonListener, CheckboxDialogListener
{
    public static final int defaultRequestCode;

    static {
        defaultRequestCode = 0;
    }

    /**
     * Bound to the main looper, so the delayed runnable touches views on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The binding check covers a run after onDestroyView has nulled the binding.
     */
    public final Runnable showEmptyViewRunnable = new Runnable() {
        @Override
        public void run() {
            if (binding != null) {
                ((FrameLayout) binding.progressView).setVisibility(View.VISIBLE);
                ((FrameLayout) binding.progressView).requestFocus();
            }
        }
    };

    public jg.a_2 disposable;

    public Group group;
    public Channel channel;
    public int channelIndex;
    public int groupIndex;

    public String originalChannelName;
    public String originalChannelSource;

    public boolean catchupEnabled;

    public ProgramListAdapter adapter;

    public Activity activity;

    public SeriesDetailsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_program_guide, container, false);
        int id = R.id.program_list;

        // The required views are checked in turn while id tracks the current one, so the exception
        // names the first missing view.
        ListView programListView = (ListView) ViewFinder.findById(view, R.id.program_list);

        if (programListView != null) {
            id = R.id.program_message_view;

            TextView programMessageView = (TextView) ViewFinder.findById(view, R.id.program_message_view);

            if (programMessageView != null) {
                id = R.id.program_progress;

                ProgressBar progressBar = (ProgressBar) ViewFinder.findById(view, R.id.program_progress);

                if (progressBar != null) {
                    id = R.id.program_progress_view;

                    FrameLayout progressView = (FrameLayout) ViewFinder.findById(view, R.id.program_progress_view);

                    if (progressView != null) {
                        SeriesDetailsBinding binding = new SeriesDetailsBinding((ConstraintLayout) view, programListView, programMessageView, progressBar, progressView);
                        this.binding = binding;
                        return binding.getRoot();
                    }
                }
            }
        }

        // Reached only when one of the four required views is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void onDestroyView() {
        // The fragment framework checks this flag after onDestroyView and throws
        // SuperNotCalledException if it is not set.
        mCalled = true;

        if (adapter != null) {
            adapter.clear();
        }

        // When destroyed cancels any existing disposable operation
        if (disposable != null && !disposable.f()) {
            disposable.e();
        }

        // Stops a pending progress runnable from firing after the view is gone.
        handler.removeCallbacks(showEmptyViewRunnable);

        // fetchEpg and the runnable both test for null before touching views.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Created before fetchEpg, because fetchEpg and its observer use it.
        disposable = new jg.a_2(0);

        ((ListView) binding.programList).setEmptyView((TextView) binding.messageView);

        // Runs after onCreateView has set the binding; otherwise fetchEpg would return early.
        fetchEpg(channel);

        ((ListView) binding.programList).setOnItemClickListener(new ProgramItemClickListener(this));
        ((ListView) binding.programList).setOnItemLongClickListener(new ProgramItemLongClickListener(this));

        // Swipes are wired only inside ChannelDetailsActivity. The list and the empty-message view
        // share one detector, so swipes work whether or not entries are shown.
        if (activity instanceof ChannelDetailsActivity) {
            ChannelDetailsActivity detailsActivity = (ChannelDetailsActivity) activity;
            GestureDetector gestureDetector = new GestureDetector(activity, new DetailsSwipeListener(this, detailsActivity));
            ((ListView) binding.programList).setOnTouchListener(new GestureTouchListener(gestureDetector, 0));
            ((TextView) binding.messageView).setOnTouchListener(new GestureTouchListener(gestureDetector, 1));
        }
    }

    /**
     * Applies the channel, rebuilds the adapter and starts or restarts loader 5. A null channel
     * keeps the previous one, and nothing is bound while activity is null.
     */
    public static void bindChannel(ProgramGuideFragment programGuideFragment, Channel localChannel)
    {
        if (localChannel != null) {
            programGuideFragment.channel = localChannel;
            // Catch-up is enabled when the channel has at least one catch-up day. This flag is
            // passed as the adapter's live argument.
            programGuideFragment.catchupEnabled = localChannel.getCatchupDays() > 0;
        }

        if (programGuideFragment.activity != null) {
            ProgramListAdapter programAdapter = programGuideFragment.adapter = new ProgramListAdapter(programGuideFragment.activity, new ArrayList<>(), programGuideFragment.catchupEnabled, programGuideFragment.channel.getName(), programGuideFragment.channel.getSource(), programGuideFragment.originalChannelName, programGuideFragment.originalChannelSource);
            ((ListView) programGuideFragment.binding.programList).setAdapter(programAdapter);

            // Starts the programme loader, or restarts it when one already holds a loader
            LoaderSupportImpl.State state = ((LoaderSupportImpl) LoaderSupport.forOwner(programGuideFragment)).state;
            // Loader 5 behaves like initLoader when no loader exists and like restartLoader
            // otherwise. Both paths require the main thread and no loader creation in progress.
            if (state.creating) {
                throw new IllegalStateException("Called while creating a loader");
            }
            LoaderSupportImpl.Info info = state.infos.get(5, null);
            if ((info != null ? info.loader : null) == null) {
                LoaderSupportImpl loaders = (LoaderSupportImpl) LoaderSupport.forOwner(programGuideFragment);
                if (loaders.state.creating) {
                    throw new IllegalStateException("Called while creating a loader");
                }
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    throw new IllegalStateException("initLoader must be called on the main thread");
                }
                LoaderSupportImpl.Info existing = loaders.state.infos.get(5, null);
                if (existing == null) {
                    // With no entry a new one is installed. An entry without a loader only gets
                    // its callback replaced.
                    loaders.createAndInstall(5, null, programGuideFragment, null);
                } else {
                    existing.setCallback(loaders.owner, programGuideFragment);
                }
            } else {
                LoaderSupportImpl loaders = (LoaderSupportImpl) LoaderSupport.forOwner(programGuideFragment);
                if (loaders.state.creating) {
                    throw new IllegalStateException("Called while creating a loader");
                }
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    throw new IllegalStateException("restartLoader must be called on the main thread");
                }
                LoaderSupportImpl.Info existing = loaders.state.infos.get(5, null);
                loaders.createAndInstall(5, null, programGuideFragment, existing != null ? existing.destroy(false) : null);
            }
        }
    }

    /**
     * Reloads the guide for target: it hides progress, empties the list, then fetches channel
     * details on the io scheduler. Success and error both end in bindChannel, so the list is
     * rebuilt either way.
     */
    public void fetchEpg(final Channel target)
    {
        // Returns early when the view is destroyed or the activity is finishing.
        if (binding == null || activity == null || activity.isFinishing()) return;

        // Removing the callback before posting keeps only one pending runnable when fetchEpg is
        // called repeatedly.
        handler.removeCallbacks(showEmptyViewRunnable);
        ((FrameLayout) binding.progressView).setVisibility(View.GONE);
        // The progress view is hidden now and shown by showEmptyViewRunnable 500 ms later.
        handler.postDelayed(showEmptyViewRunnable, 500L);

        ((TextView) binding.messageView).setText("");

        if (adapter != null) {
            adapter.clear();
        }

        ((ListView) binding.programList).setAdapter(null);
        ((TextView) binding.messageView).requestFocus();

        // If running disposable operation then cancel
        if (disposable != null && !disposable.f()) {
            disposable.c();
        }

        final androidx.media2.player.c_2 channelSource = new androidx.media2.player.c_2(this, target);

        new rg.a_2<>(channelSource).h(SchedulerProvider.io).d(hg.b_2.a()).f(new EpgObserver()
        {
            @Override
            public void onSubscribe(jg.b_2 subscription) {
                ProgramGuideFragment.this.disposable.b(subscription);
            }

            @Override
            public void onError(Throwable error) {
                bindChannel(ProgramGuideFragment.this, target);
            }

            @Override
            public void onSuccess(Object result) {
                Channel t = (Channel) result;
                // Only the EPG id, the time shift and, when target has none, the image are copied
                // from the result. Other fields of target stay unchanged.
                target.setEpgChannelId(t.getEpgChannelId());
                target.setEpgTimeShift(t.getEpgTimeShift());

                if (target.getImage().isEmpty()) {
                    target.setImage(t.getImage());
                }

                bindChannel(ProgramGuideFragment.this, target);
            }
        });
    }

    /**
     * Matches on both name and source; channel must be non-null.
     */
    public final boolean isSameChannel() {
        return channel.getName().equals(originalChannelName) && channel.getSource().equals(originalChannelSource);
    }

    /**
     * The first action opens the channel with catch-up broadcast loading set to true, and the
     * second uses false. From the channel list this sets the current channel and starts
     * ChannelDetailsActivity. From details it opens the channel directly and closes the programme
     * dialog.
     */
    @Override
    public void onFirstAction(androidx.fragment.app.l_2 alertDialog) {
        if (activity instanceof ChannelListActivity) {
            channel.setLoadCatchupBroadcast(true);
            ActivePlaylist.setCurrentChannel(channel);
            startActivity(new Intent(activity, ChannelDetailsActivity.class));
        }

        if (activity instanceof ChannelDetailsActivity) {
            ChannelDetailsActivity detailsActivity = (ChannelDetailsActivity)activity;
            detailsActivity.openChannel(channel, group, true);
            detailsActivity.programDialog.q0(false, false);
        }

        alertDialog.q0(false, false);
    }

    @Override
    public void onSecondAction(androidx.fragment.app.l_2 alertDialog) {
        if (activity instanceof ChannelListActivity) {
            channel.setLoadCatchupBroadcast(false);
            ActivePlaylist.setCurrentChannel(channel);
            startActivity(new Intent(activity, ChannelDetailsActivity.class));
        }

        if (activity instanceof ChannelDetailsActivity) {
            ChannelDetailsActivity detailsActivity = (ChannelDetailsActivity)activity;
            detailsActivity.openChannel(channel, group, false);
            detailsActivity.programDialog.q0(false, false);
        }

        alertDialog.q0(false, false);
    }

    @Override
    public void onButtonsReady(final Button firstActionButton, final Button secondActionButton) {
        firstActionButton.setText(R.string.hint_button_1);
        secondActionButton.setText(R.string.hint_button_3);
    }

    @Override
    public void onCheckedDetailConfirm(androidx.fragment.app.l_2 alertDialog, final TextView titleTextView, final TextView hintTextView, final CheckBox checkBox, final Button secondActionButton) {
        // A dialog without a tag is left unconfigured.
        if (alertDialog.x == null) return;

        titleTextView.setText(R.string.hint_program_guide_title);
        secondActionButton.setText(R.string.hint_button_4);
        secondActionButton.requestFocus();

        // Only the program-guide hint tag gets the description text. The title, button and
        // checkbox are set for any tagged dialog.
        if (alertDialog.x.equals("hint_program_guide_tag")) {
            hintTextView.setText(R.string.hint_program_guide_desc);
        }

        checkBox.setText(R.string.hint_check_2);
        checkBox.setChecked(false);
    }

    @Override
    public void onCheckedConfirm(androidx.fragment.app.l_2 alertDialog, final CheckBox checkBox)
    {
        // The dialog closes before the tag check, so it closes even when the tag is null.
        alertDialog.q0(false, false);

        String tag = alertDialog.x;
        if (tag == null) return;

        // "HintProgramGuide" is stored only when the checkbox is ticked.
        if (tag.equals("hint_program_guide_tag") && checkBox.isChecked()) {
            Logger logger = AccountSettings.logger;
            MmkvStores.preferences.putBoolean("HintProgramGuide", true);
        }
    }
}
