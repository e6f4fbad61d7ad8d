/*
 * Shows a full-screen dialog with details of one channel item: its name, rating stars, a live
 * status line when that item is the one playing, and description, director, cast, genre and
 * release date fetched from the provider. newInstance hands over the player, channel and dismiss
 * listener, and onCreateDialog then binds the layout, fills in what is known locally and starts
 * two RxJava subscriptions kept in disposables. An XcInfoFetcher on the io scheduler downloads the
 * info, and InfoFetchCallback passes it to populateInfo on the main thread. Meanwhile a one-second
 * interval calls updateStatusText, and onDestroyView disposes both before dropping the binding.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.m3u.XCSeriesInfo;
import com.fenvivan.fenvivan.m3u.XCSeriesInfoAbout;
import com.fenvivan.fenvivan.m3u.XCVodInfo;
import com.fenvivan.fenvivan.m3u.XCVodInfoAbout;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;

import app.channeldetails.listeners.DialogKeyListener;
import app.databinding.InfoDialogBinding;
import app.tracks.TrackSelectionDialog;
import app.ui.DensityDialogFragment;
import app.util.ActivePlaylist;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.DialogUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;

import rx.RxHandlers;

import java.util.concurrent.TimeUnit;

public class ChannelInfoDialog extends DensityDialogFragment
{
  /**
   * Non-null only between onCreateDialog and onDestroyView; populateInfo and updateStatusText both
   * write through it.
   */
  public InfoDialogBinding binding;
  public static final int FLAG_DEFAULT = 0;
  /**
   * Holds the info request and the status timer so onDestroyView can stop both with one call.
   */
  public final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Set by newInstance rather than from fragment arguments, so they stay null on an instance built
   * by the no-arg constructor.
   */
  public Channel channel;
  public ExoPlayer player;
  public DialogInterface.OnDismissListener dismissListener;
  /**
   * The dialog made in onCreateDialog; its focus override reads it back through this field to hide
   * the system bars.
   */
  public Dialog dialog;
  /**
   * The four status parts start empty, which updateStatusText treats as absent. watchStatus gets a
   * label plus the video format's track name, and lastWatchedText gets a label plus the audio
   * format's track name.
   */
  public String watchStatus = "";
  public String lastWatchedText = "";
  public String ratingText = "";
  public String durationText = "";


  /**
   * Fills the five info texts from the fetched object, keeping the not-available string for any
   * field without a usable value. A null object, or an item type other than 2 (series, cast to
   * XCSeriesInfo) or 1 (VOD, cast to XCVodInfo), leaves all five as not-available. Each field
   * takes the first value that is non-blank after trimOrEmpty and strips HTML from it: plot before
   * description, cast before actors, releaseDate before releaseDate2. For example, a blank plot
   * with a non-blank description shows the description.
   */
  public static void populateInfo(ChannelInfoDialog fragment, Object infoObj)
  {
    String notAvailable = fragment.getString(R.string.notice_not_available);
    String desc = notAvailable;
    String director = notAvailable;
    String cast = notAvailable;
    String genre = notAvailable;
    String releaseDate = notAvailable;

    if (infoObj != null)
    {
      // The cast must match the item type; XcInfoFetcher requests series info for type 2 and VOD
      // info otherwise, so the two agree.
      if (fragment.channel.getItemType() == 2)
      {
        XCSeriesInfoAbout info = ((XCSeriesInfo) infoObj).getInfo();
        if (info != null)
        {
          if (!AppUtils.trimOrEmpty(info.getPlot()).isEmpty())
          {
            desc = AppUtils.stripHtml(info.getPlot());
          }
          else if (!AppUtils.trimOrEmpty(info.getDescription()).isEmpty())
          {
            desc = AppUtils.stripHtml(info.getDescription());
          }
          if (!AppUtils.trimOrEmpty(info.getDirector()).isEmpty())
          {
            director = AppUtils.stripHtml(info.getDirector());
          }
          if (!AppUtils.trimOrEmpty(info.getCast()).isEmpty())
          {
            cast = AppUtils.stripHtml(info.getCast());
          }
          else if (!AppUtils.trimOrEmpty(info.getActors()).isEmpty())
          {
            cast = AppUtils.stripHtml(info.getActors());
          }
          if (!AppUtils.trimOrEmpty(info.getGenre()).isEmpty())
          {
            genre = AppUtils.stripHtml(info.getGenre());
          }
          if (!AppUtils.trimOrEmpty(info.getReleaseDate()).isEmpty())
          {
            releaseDate = AppUtils.stripHtml(info.getReleaseDate());
          }
          else if (!AppUtils.trimOrEmpty(info.getReleaseDate2()).isEmpty())
          {
            releaseDate = AppUtils.stripHtml(info.getReleaseDate2());
          }
        }
      }
      else if (fragment.channel.getItemType() == 1)
      {
        XCVodInfoAbout info = ((XCVodInfo) infoObj).getInfo();
        if (info != null)
        {
          if (!AppUtils.trimOrEmpty(info.getPlot()).isEmpty())
          {
            desc = AppUtils.stripHtml(info.getPlot());
          }
          else if (!AppUtils.trimOrEmpty(info.getDescription()).isEmpty())
          {
            desc = AppUtils.stripHtml(info.getDescription());
          }
          if (!AppUtils.trimOrEmpty(info.getDirector()).isEmpty())
          {
            director = AppUtils.stripHtml(info.getDirector());
          }
          if (!AppUtils.trimOrEmpty(info.getCast()).isEmpty())
          {
            cast = AppUtils.stripHtml(info.getCast());
          }
          else if (!AppUtils.trimOrEmpty(info.getActors()).isEmpty())
          {
            cast = AppUtils.stripHtml(info.getActors());
          }
          if (!AppUtils.trimOrEmpty(info.getGenre()).isEmpty())
          {
            genre = AppUtils.stripHtml(info.getGenre());
          }
          if (!AppUtils.trimOrEmpty(info.getReleaseDate()).isEmpty())
          {
            releaseDate = AppUtils.stripHtml(info.getReleaseDate());
          }
          else if (!AppUtils.trimOrEmpty(info.getReleaseDate2()).isEmpty())
          {
            releaseDate = AppUtils.stripHtml(info.getReleaseDate2());
          }
        }
      }
    }

    fragment.binding.descriptionText.setText(desc);
    fragment.binding.directorText.setText(director);
    fragment.binding.castText.setText(cast);
    fragment.binding.genreText.setText(genre);
    fragment.binding.releaseDateText.setText(releaseDate);
    // Resets the scroll to the top and gives the scroll view focus, so key navigation starts on
    // the info text.
    fragment.binding.infoScroll.scrollTo(0, 0);
    fragment.binding.infoScroll.requestFocus();
  }


  /**
   * Public no-arg constructor, needed when the fragment framework re-creates fragments;
   * newInstance is what supplies the player, channel and listener.
   */
  public ChannelInfoDialog()
  {

  }

  /**
   * The player may be null, in which case onCreateDialog shows no status line.
   */
  public static ChannelInfoDialog newInstance(ExoPlayer player, Channel channel, DialogInterface.OnDismissListener listener)
  {
    final ChannelInfoDialog fragment = new ChannelInfoDialog();
    fragment.player = player;
    fragment.channel = channel;
    fragment.dismissListener = listener;
    return fragment;
  }


  /**
   * Disposes the timer and any pending fetch first, so no callback writes to the binding after it
   * is set to null.
   */
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    if (!disposables.isDisposed())
    {
      disposables.dispose();
    }
    binding = null;
  }

  /**
   * Closes the dialog whenever the fragment pauses; the resulting dismissal forwards to
   * dismissListener through onDismiss.
   */
  @Override
  public void onPause()
  {
    super.onPause();
    dismiss();
  }


  /**
   * Runs when the configuration changes while the dialog is shown; re-applies the density settings
   * and the padding for the new orientation.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    applyDensity();
    AppUtils.setScreenPadding(binding.root, newConfig.orientation);
  }

  /**
   * Notifies the optional listener after the framework's own dismiss handling; onCreateDialog also
   * calls this directly when it abandons setup.
   */
  @Override
  public void onDismiss(DialogInterface dialog)
  {
    super.onDismiss(dialog);
    if (dismissListener != null)
    {
      dismissListener.onDismiss(dialog);
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    // The override hides the system bars again each time the window regains focus while
    // AppConstants reports fullscreen.
    dialog = new Dialog(getContext(), R.style.Theme_FenviVan_Dialog_Fullscreen) { //Default dialog -> Dialog(parentContext, themeID)
      @Override
      public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && AppConstants.isFullscreen())
        {
          DialogUtils.hideSystemBars(ChannelInfoDialog.this.dialog);
        }
      }
    };
    DialogUtils.prepare(getActivity(), dialog);
    View customLayout = LayoutInflater.from(dialog.getContext()).inflate(R.layout.info_dialog, null, false);

    // Look up every view of the layout; the first missing one is reported by its ID
    InfoDialogBinding viewBinding = null;
    // Declared outside the labelled block so the last ID tried is still known after a break.
    int viewId;
    findViews:
    {
      viewId = 2131428300;
      TextView textView1 = (TextView) ViewBindings.findChildViewById(customLayout, viewId);
      if (textView1 == null) break findViews;
      viewId = 2131428301;
      TextView textView2 = (TextView) ViewBindings.findChildViewById(customLayout, viewId);
      if (textView2 == null) break findViews;
      viewId = 2131428302;
      Button button = (Button) ViewBindings.findChildViewById(customLayout, viewId);
      if (button == null) break findViews;
      viewId = 2131428303;
      TextView textView3 = (TextView) ViewBindings.findChildViewById(customLayout, viewId);
      if (textView3 == null) break findViews;
      viewId = 2131428304;
      TextView textView4 = (TextView) ViewBindings.findChildViewById(customLayout, viewId);
      if (textView4 == null) break findViews;
      viewId = 2131428305;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(customLayout, viewId);
      if (scrollView == null) break findViews;
      viewId = 2131428306;
      TextView textView5 = (TextView) ViewBindings.findChildViewById(customLayout, viewId);
      if (textView5 == null) break findViews;
      viewId = 2131428307;
      TextView textView6 = (TextView) ViewBindings.findChildViewById(customLayout, viewId);
      if (textView6 == null) break findViews;
      viewId = 2131428308;
      TextView textView7 = (TextView) ViewBindings.findChildViewById(customLayout, viewId);
      if (textView7 == null) break findViews;
      viewId = 2131428309;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(customLayout, viewId);
      if (frameLayout == null) break findViews;
      viewId = 2131428310;
      TextView textView8 = (TextView) ViewBindings.findChildViewById(customLayout, viewId);
      if (textView8 == null) break findViews;
      viewId = 2131428311;
      TextView textView9 = (TextView) ViewBindings.findChildViewById(customLayout, viewId);
      if (textView9 == null) break findViews;
      viewId = 2131428312;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(customLayout, viewId);
      if (linearLayout == null) break findViews;
      viewId = 2131428313;
      TextView textView10 = (TextView) ViewBindings.findChildViewById(customLayout, viewId);
      if (textView10 == null) break findViews;
      viewId = 2131428314;
      TextView textView11 = (TextView) ViewBindings.findChildViewById(customLayout, viewId);
      if (textView11 == null) break findViews;
      viewId = 2131428315;
      View divider = ViewBindings.findChildViewById(customLayout, viewId);
      if (divider == null) break findViews;
      viewId = 2131428316;
      TextView textView12 = (TextView) ViewBindings.findChildViewById(customLayout, viewId);
      if (textView12 == null) break findViews;
      viewId = 2131428580;
      ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(customLayout, viewId);
      if (imageView1 == null) break findViews;
      viewId = 2131428581;
      ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(customLayout, viewId);
      if (imageView2 == null) break findViews;
      viewId = 2131428582;
      ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(customLayout, viewId);
      if (imageView3 == null) break findViews;
      viewId = 2131428583;
      ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(customLayout, viewId);
      if (imageView4 == null) break findViews;
      viewId = 2131428584;
      ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(customLayout, viewId);
      if (imageView5 == null) break findViews;
      viewId = 2131428585;
      TextView textView13 = (TextView) ViewBindings.findChildViewById(customLayout, viewId);
      if (textView13 == null) break findViews;
      // Reached only when every lookup succeeded; the inflated root itself becomes the binding's
      // root, cast to ConstraintLayout.
      viewBinding = new InfoDialogBinding((ConstraintLayout) customLayout, textView1, textView2, button,
          textView3, textView4, scrollView, textView5, textView6, textView7, frameLayout, textView8,
          textView9, linearLayout, textView10, textView11, divider, textView12, imageView1, imageView2,
          imageView3, imageView4, imageView5, textView13);
    }
    if (viewBinding == null)
    {
      // getResourceName turns the numeric ID into its resource name for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(customLayout.getResources().getResourceName(viewId)));
    }
    binding = viewBinding;

    dialog.setContentView(customLayout);
    // Sets the window to fill the screen in both directions once the content is in place.
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // Key presses on the dialog go to DialogKeyListener, which is given this fragment.
    dialog.setOnKeyListener(new DialogKeyListener(this));

    AppUtils.setScreenPadding(binding.root, getResources().getConfiguration().orientation);

    // Clicks on the backdrop and on the close button both go to a ClosingClickListener; the two
    // listeners differ only in their second argument.
    binding.root.setOnClickListener(new ClosingClickListener(this, 0));
    binding.closeButton.setOnClickListener(new ClosingClickListener(this, 1));

    // The dialog was already assigned above, so only the host activity being absent or finishing
    // leads here. Setup stops after the dismiss.
    if (dialog == null || getActivity() == null || getActivity().isFinishing())
    {
      AppUtils.showToast(getContext(), getResources().getString(R.string.error_channel_not_open), Toast.LENGTH_SHORT);
      if (dialog != null)
      {
        onDismiss(dialog);
      }
      else
      {
        dismiss();
      }
      return dialog;
    }

    // On TV devices the close button and its spacer are removed from the layout altogether.
    if (AppUtils.isTvDevice(dialog.getContext()))
    {
      binding.closeButtonSpacer.setVisibility(View.GONE);
      binding.closeButton.setVisibility(View.GONE);
    }

    // Player details are shown only for the item that is currently playing
    if (player != null && ( (!channel.getSource().isEmpty() && channel.getSource().equals(ActivePlaylist.getChannel().getSource())) || (channel.getXcSeriesId() > 0 && channel.getXcSeriesId() == ActivePlaylist.getChannel().getXcSeriesId())))
    {
      Resources resources = getResources();
      DefaultTrackNameProvider formatter = new DefaultTrackNameProvider(resources);
      // The rating and duration parts take their values from TrackSelectionDialog.getSelectedTrack
      // for indexes 1 and 3, after a label lowered by decapitalize.
      ratingText = AppUtils.decapitalize(getString(R.string.item_title_rating)) + ": " + TrackSelectionDialog.getSelectedTrack(1);
      durationText = AppUtils.decapitalize(getString(R.string.item_title_duration)) + ": " + TrackSelectionDialog.getSelectedTrack(3);
      // Each format part is built only when the player currently reports that format, so, for
      // example, a stream with no audio format leaves lastWatchedText empty.
      if (player.getVideoFormat() != null)
      {
        watchStatus =  getString(R.string.item_title_status) + ": " + formatter.getTrackName(player.getVideoFormat());
      }
      if (player.getAudioFormat() != null)
      {
        lastWatchedText = getString(R.string.item_title_last_watched) + ": " + AppUtils.capitalize(formatter.getTrackName(player.getAudioFormat()));
      }
      // The elapsed counter is reset, and the first text is drawn without it (forceStatusNull
      // true), so the line appears before the first tick.
      AppConstants.resetElapsedSeconds();
      updateStatusText(true);

      // Refresh the status line once a second
      Disposable observableTimer = Observable.interval(1L, TimeUnit.SECONDS)
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new XcInfoFetcher(this, 1), RxHandlers.ON_ERROR, Functions.EMPTY_ACTION);
      disposables.add(observableTimer);

      // The status rows stay hidden only when neither a video nor an audio format was available.
      if (watchStatus.isEmpty() && lastWatchedText.isEmpty())
      {
        binding.statusTitle.setVisibility(View.GONE);
        binding.statusText.setVisibility(View.GONE);
      }
      else
      {
        binding.statusTitle.setVisibility(View.VISIBLE);
        binding.statusText.setVisibility(View.VISIBLE);
      }
      binding.nameText.setText(channel.getName());
    }
    else
    {
      binding.statusTitle.setVisibility(View.GONE);
      binding.statusText.setVisibility(View.GONE);
      binding.nameText.setText(channel.getName());
    }

    // An empty rating hides the whole row. Otherwise the raw value is shown in brackets, so "7.5"
    // becomes "(7.5)", and the five stars are set from the 5-based value.
    if (channel.getXcRating().isEmpty())
    {
      binding.ratingLayout.setVisibility(View.GONE);
    }
    else
    {
      binding.ratingLayout.setVisibility(View.VISIBLE);
      binding.ratingValueText.setText("(".concat(channel.getXcRating()).concat(")"));
      AppUtils.setRatingStars(getContext(), channel.getXcRating5Based(), binding.ratingStar1, binding.ratingStar2, binding.ratingStar3, binding.ratingStar4, binding.ratingStar5);
    }

    // Loading state: the genre and info scroll are hidden and loadingView is shown until
    // InfoFetchCallback reverses this on success or on error.
    binding.genreText.setVisibility(View.GONE);
    binding.infoScroll.setVisibility(View.GONE);
    binding.loadingView.setVisibility(View.VISIBLE);
    XcInfoFetcher infoFetcher = new XcInfoFetcher(this, 0);
    Single<Object> infoRequest = Single.create(infoFetcher); //Asynchronous method to fetch information from the provider
    // subscribeOn(io) keeps the playlist lookup and the network request off the main thread, and
    // observeOn(main) lets the callback touch the views.
    infoRequest.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new InfoFetchCallback(this));
    return dialog;
  }


/**
 * Writes the status line from the four cached parts. When forceStatusNull is false and
 * AppConstants.elapsedSeconds is above 0, an "N <seconds ago>, " part follows the video part.
 * Rating and duration are included only when both the video and audio parts are set. For example,
 * video part "S: 720p", elapsed 5 and an audio part give "S: 720p, 5 <seconds ago>, <decapitalized
 * audio part>; <rating>, <duration>.". Otherwise only the non-empty part is shown, or empty text
 * when both are empty.
 */
public final void updateStatusText(boolean forceStatusNull)
{
  String refreshElapsedStr = "";
  if (!forceStatusNull)
  {
    long lastSuccessfulRefresh = AppConstants.elapsedSeconds;
    if (lastSuccessfulRefresh > 0)
      refreshElapsedStr = String.valueOf(lastSuccessfulRefresh).concat(" ").concat(getString(R.string.item_title_seconds_ago)).concat(", ");
  }
  if (!watchStatus.isEmpty() && !lastWatchedText.isEmpty())
  {
    String fullWatchDetails = String.format("%s%s%s%s%s%s%s%s%s", watchStatus, ", ", refreshElapsedStr, AppUtils.decapitalize(lastWatchedText), "; ", ratingText, ", ", durationText, ".").trim();
    binding.statusText.setText(fullWatchDetails);
  }
  else if (watchStatus.isEmpty())
  {
    binding.statusText.setText(lastWatchedText.trim());
  }
  else
  {
    binding.statusText.setText(watchStatus.trim());
  }
}
}
