/*
 * Bundles one deferred action into a Runnable so it can be handed to an executor, handler or the
 * UI thread. Each constructor stores an action code in type and two operands in first and second.
 * run() switches on that code, casts the operands back to their real types and carries out the
 * action. The actions include forwarding player format and metadata events, completing tasks and
 * futures, cancelling stalled futures, initializing mediation adapters, sending measurement screen
 * updates and placing the AdChoices and media views of a native ad. All three fields are final, so
 * any shared state is held by the operands, several of which are read or changed under their own
 * locks.
 */
package app.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.Format;

import com.google.android.gms.cast.internal.zza;
import com.google.android.gms.internal.ads.zzanm;
import com.google.android.gms.internal.ads.zzbcz;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzp;
import com.google.android.play.core.assetpacks.AssetPackState;

import app.ads.AdConfig;
import app.ads.AdConfigHolder;
import app.ads.AdHolder;
import app.ads.AdLayout;
import app.ads.AdUnit;
import app.ads.AdUnitGroup;
import app.ads.AdViewBuilder;
import app.ads.AdViewHolder;
import app.ads.AdapterException;
import app.ads.AdapterHandle;
import app.ads.AdapterHolder;
import app.ads.AdapterInitializer;
import app.ads.AdapterPair;
import app.ads.BannerHolder;
import app.ads.ContentFetcher;
import app.ads.ContentRequest;
import app.ads.ContextHolder;
import app.ads.Defaults;
import app.ads.ErrorLogger;
import app.ads.ErrorReporter;
import app.ads.EventEmitter;
import app.ads.EventRouter;
import app.ads.EventSink;
import app.ads.ExoAdapterHolder;
import app.ads.FlagKeys;
import app.ads.FlagSpec;
import app.ads.IdList;
import app.ads.ImageProvider;
import app.ads.InterstitialAdapter;
import app.ads.InterstitialResponse;
import app.ads.LayoutBinding;
import app.ads.ListenerHolder;
import app.ads.ListenerSource;
import app.ads.MediaPlayerState;
import app.ads.NativeAdData;
import app.ads.NativeAdLayout;
import app.ads.PlayerEventListener;
import app.ads.ResultFuture;
import app.ads.RewardedHolder;
import app.ads.Scope;
import app.ads.SeekInfo;
import app.ads.SeekPoint;
import app.ads.StatusReceiver;
import app.ads.StringSink;
import app.ads.UrlRequester;
import app.ads.VideoCommandSink;
import app.ads.ViewAttacher;
import app.ads.ViewIdRegistry;
import app.ads.WebViewHolder;

import app.mediation.MediationAdapter;

import asynctasks.TaskCallback;
import asynctasks.TaskHolder;
import asynctasks.TaskState;

import billing.BillingLog;

import cast.AppStatus;
import cast.StatusHolder;
import cast.StatusManager;

import caststate.StringUtils;
import caststate.Tag;

import common.AdLoadRequest;
import common.AppContext;
import common.Logger;
import common.RequestRunnable;
import common.UserAgentProvider;

import content.ContentQueue;

import geometry.ViewPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import measurement.MeasurementService;
import measurement.ScreenInfo;
import measurement.ScreenService;
import measurement.ScreenTracker;
import measurement.ServiceConnector;
import measurement.ServiceHolder;

import nativead.GroupRunnable;

import org.json.JSONObject;

import packs.PackStateRegistry;

import preconditions.Checks;

import registry.StateObserver;

import runtime.AdsRuntime;

import tasks.OnCompleteListener;
import tasks.Task;
import tasks.TaskCompletion;
import tasks.TaskCompletionSource;

import tracking.AdTracker;

import video.VideoEvents;

import widget.RoundLayout;

import wrapper.ValueWrapper;
import wrapper.WrappedObject;

/**
 * A single class covers about thirty unrelated actions. The constructor overload picks the action
 * code, and a new action needs a new code, a constructor and a matching case in run().
 */
public final class ActionTask implements Runnable {
    // Selects the action performed by run().
    public final int type;
    /**
     * Operand whose runtime type depends on type; run() casts it without checking. Several
     * constructors put their first parameter here and others put it in second, so check the
     * constructor before changing a case.
     */
    public final Object first;
    /**
     * The other operand, also cast in run() according to type. For codes 4, 6, 7, 8, 22, 23, 24,
     * 25, 26 and 29, this holds the constructor's first parameter.
     */
    public final Object second;

    /**
     * Code 25. The operands are swapped: the service goes into second and the binding into first,
     * which is what case 25 expects.
     */
    public ActionTask(AppMeasurementDynamiteService service, LayoutBinding layout) {
        this.type = 25;
        this.second = service;
        this.first = layout;
    }

    /**
     * Code 12: initializes mediation adapters on the main thread and runs the optional runnable
     * before any adapter is touched.
     */
    public ActionTask(AdapterInitializer initializer, Runnable runnable) {
        this.type = 12;
        this.first = initializer;
        this.second = runnable;
    }

    /**
     * Code 7. The holder goes into second and the metadata into first; case 7 reads the holder's
     * target as a listener source.
     */
    public ActionTask(AdapterHolder adapterHolder, zzanm metadata) {
        this.type = 7;
        this.second = adapterHolder;
        this.first = metadata;
    }

    /**
     * Code 15: passes the string to the holder's target, which is cast to StringSink.
     */
    public ActionTask(AdapterHolder adapterHolder, String str) {
        this.type = 15;
        this.first = adapterHolder;
        this.second = str;
    }

    // The tracker parameter only tells this overload apart from the two-argument one.
    public ActionTask(AdapterHolder adapterHolder, String str, AdTracker adTracker) {
        // Code 21: passes the string to the holder's target, which is cast to InterstitialAdapter.
        // The tracker argument is not stored.
        this.type = 21;
        this.first = adapterHolder;
        this.second = str;
    }

    /**
     * Code 16: run() delegates to insertAdView(), which uses both operands.
     */
    public ActionTask(AdViewBuilder adViewBuilder, AdLayout adLayout) {
        this.type = 16;
        this.first = adViewBuilder;
        this.second = adLayout;
    }

    /**
     * Code 20: applies the seek information to the player state and refreshes its source info.
     */
    public ActionTask(MediaPlayerState playerState, SeekInfo seekInfo) {
        this.type = 20;
        this.first = playerState;
        this.second = seekInfo;
    }

    public ActionTask(WebViewHolder webViewHolder, String str) {
        this.type = 9;
        this.first = webViewHolder;
        this.second = str;
    }

    public ActionTask(ExoAdapterHolder exoAdapter, String str) {
        this.type = 10;
        this.first = exoAdapter;
        this.second = str;
    }

    /**
     * Code 8. The fetcher goes into second and the view into first.
     */
    public ActionTask(ContentFetcher contentFetcher, View view) {
        this.type = 8;
        this.second = contentFetcher;
        this.first = view;
    }

    public ActionTask(EventEmitter eventEmitter, Object obj) {
        this.type = 14;
        this.first = eventEmitter;
        this.second = obj;
    }

    public ActionTask(AdViewHolder adViewHolder, JSONObject jSONObject) {
        this.type = 13;
        this.first = adViewHolder;
        this.second = jSONObject;
    }

    public ActionTask(VideoCommandSink commandSink, Map map) {
        this.type = 11;
        this.first = commandSink;
        this.second = map;
    }

    /**
     * Code 18: reports the load error to the banner listener behind the holder's delegate.
     */
    public ActionTask(AdHolder adHolder, zzbcz error) {
        this.type = 18;
        this.first = adHolder;
        this.second = error;
    }

    // The tracker parameter only tells this overload apart from the two-argument one.
    public ActionTask(AdHolder adHolder, zzbcz error, AdTracker adTracker) {
        // Code 19: reports the same kind of error to the rewarded listener instead. The tracker
        // argument is not stored.
        this.type = 19;
        this.first = adHolder;
        this.second = error;
    }

    public ActionTask(UrlRequester urlRequester, ResultFuture resultFuture) {
        this.type = 17;
        this.first = urlRequester;
        this.second = resultFuture;
    }

    /**
     * Code 29 has no case of its own, so it reaches the default branch, which calls
     * completeWithError(). The holder is stored in second and the state in first.
     */
    public ActionTask(TaskHolder taskHolder, TaskState taskState) {
        this.type = 29;
        this.second = taskHolder;
        this.first = taskState;
    }

    /**
     * Code 6. The adapter goes into second and the response into first.
     */
    public ActionTask(MediationAdapter mediationAdapter, InterstitialResponse response) {
        this.type = 6;
        this.second = mediationAdapter;
        this.first = response;
    }

    public ActionTask(StatusHolder statusHolder, zza status) {
        this.type = 5;
        this.first = statusHolder;
        this.second = status;
    }

    /**
     * Code 2: a watchdog that cancels the future if it is still running when this task runs, then
     * calls the runnable.
     */
    public ActionTask(Future future, Runnable runnable) {
        this.type = 2;
        this.first = future;
        this.second = runnable;
    }

    /**
     * Code 0: forwards the new audio format to the sink's listener.
     */
    public ActionTask(AudioEvents.AudioSink audioSink, Format format) {
        this.type = 0;
        this.first = audioSink;
        this.second = format;
    }

    /**
     * Code 1: forwards the new video format to the sink's listener.
     */
    public ActionTask(VideoEvents.VideoSink videoSink, Format format) {
        this.type = 1;
        this.first = videoSink;
        this.second = format;
    }

    /**
     * Code 22. The holder goes into second and the launch data into first.
     */
    public ActionTask(ServiceHolder serviceHolder, zzp launchData) {
        this.type = 22;
        this.second = serviceHolder;
        this.first = launchData;
    }

    /**
     * Code 24. The connector goes into second and the component name into first.
     */
    public ActionTask(ServiceConnector serviceConnector, ComponentName componentName) {
        this.type = 24;
        this.second = serviceConnector;
        this.first = componentName;
    }

    /**
     * Code 23. The tracker goes into second and the screen info into first; the screen info may be
     * null.
     */
    public ActionTask(ScreenTracker screenTracker, ScreenInfo screenInfo) {
        this.type = 23;
        this.second = screenTracker;
        this.first = screenInfo;
    }

    /**
     * Code 26. The completion goes into second and the finished task into first.
     */
    public ActionTask(TaskCompletion taskCompletion, Task taskResult) {
        this.type = 26;
        this.second = taskCompletion;
        this.first = taskResult;
    }

    /**
     * Code 27: runs the callable and completes the source with its result or with its failure.
     */
    public ActionTask(TaskCompletionSource taskSource, Callable callable) {
        this.type = 27;
        this.first = taskSource;
        this.second = callable;
    }

    /**
     * Code 3: sends the request only once the runtime's request tracker is ready for it.
     */
    public ActionTask(AdLoadRequest adLoadRequest, Scope scope) {
        this.type = 3;
        this.first = adLoadRequest;
        this.second = scope;
    }

    /**
     * Code 4. The provider goes into second and the context into first; case 4 fills the
     * provider's userAgent under its lock.
     */
    public ActionTask(UserAgentProvider userAgentProvider, Context context) {
        this.type = 4;
        this.second = userAgentProvider;
        this.first = context;
    }

    /**
     * Code 28: notifies every registered observer of a new asset pack state.
     */
    public ActionTask(PackStateRegistry packStateRegistry, AssetPackState assetPackState) {
        this.type = 28;
        this.first = packStateRegistry;
        this.second = assetPackState;
    }

    /**
     * Places the AdChoices view and then the media content into the publisher's ad layout. The
     * AdChoices view goes into a publisher-provided container when one exists, otherwise into a
     * rounded overlay on the ad container. The media slot then gets, in order of preference, the
     * media router, the video router, or the main image as a static ImageView.
     */
    private final void insertAdView() {
        AdViewBuilder adViewBuilder = (AdViewBuilder)this.first;
        AdLayout adLayout = (AdLayout)this.second;

        // Optional container in the publisher's layout that receives the AdChoices view.
        ViewGroup assetContainer = null;
        // A publisher container is only looked for when the rendering config has a custom or media
        // layout; otherwise the AdChoices view always goes into the overlay.
        if (adViewBuilder.renderingConfig.hasCustomLayout() || adViewBuilder.renderingConfig.hasMediaLayout()) {
            String[] layoutGroupIds = {"1098", "3011"};

            // Takes the first of the two asset ids whose view is a ViewGroup, so the first id wins
            // when both match.
            for(int i = 0; i < 2; ++i) {
                View assetView = adLayout.findAssetView(layoutGroupIds[i]);
                if (assetView != null && assetView instanceof ViewGroup) {
                    assetContainer = (ViewGroup)assetView;
                    break;
                }
            }
        }

        Context adContext = adLayout.getAdView().getContext();
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height; applyPlacement may
        // add alignment rules to these params.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        View currentAdChoicesView;
        // The assets are shared with other threads, so adChoicesView is read under their monitor.
        synchronized (adViewBuilder.assets) {
            currentAdChoicesView = adViewBuilder.assets.adChoicesView;
        }

        View adChoicesView;
        // An existing AdChoices view is reused. Its placement is only changed when options exist
        // and it will float in the overlay; inside a publisher container, the container decides
        // where it sits.
        if (currentAdChoicesView != null) {
            synchronized (adViewBuilder.assets) {
                adChoicesView = adViewBuilder.assets.adChoicesView;
            }

            if (adViewBuilder.adChoicesOptions != null && assetContainer == null) {
                AdViewBuilder.applyPlacement(layoutParams, adViewBuilder.adChoicesOptions.e);
                adChoicesView.setLayoutParams(layoutParams);
            }
        } else if (adViewBuilder.assets.getAdChoicesData() instanceof NativeAdData) {
            NativeAdData eventBridge = (NativeAdData)adViewBuilder.assets.getAdChoicesData();
            if (assetContainer == null) {
                AdViewBuilder.applyPlacement(layoutParams, eventBridge.adChoicesPlacement);
            }

            // Placement is applied before construction only for the overlay case, so a view placed
            // in a publisher container keeps plain wrap-content params.
            adChoicesView = new NativeAdLayout(adContext, eventBridge, layoutParams);
            adChoicesView.setContentDescription(AdConfigHolder.INSTANCE.flags.get(FlagKeys.AD_CHOICES_CONTENT_DESCRIPTION));
        } else {
            adChoicesView = null;
        }

        if (adChoicesView != null) {
            // A View may have only one parent, and adding one that still has a parent throws
            // IllegalStateException, so the reused view is detached from its old parent first.
            if (adChoicesView.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup)adChoicesView.getParent();
                parent.removeView(adChoicesView);
            }

            // The publisher container is cleared first so that it holds only the AdChoices view.
            if (assetContainer != null) {
                assetContainer.removeAllViews();
                assetContainer.addView(adChoicesView);
            } else {
                // The overlay fills its parent (-1 is MATCH_PARENT) so the placement rules can pin
                // the AdChoices view to a corner. When getAdContainer() returns null the overlay
                // is built but never attached.
                RelativeLayout roundLayout = new RoundLayout(adLayout.getAdView().getContext());
                FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(-1, -1);
                roundLayout.setLayoutParams(fillParams);
                roundLayout.addView(adChoicesView);
                FrameLayout frameLayout = adLayout.getAdContainer();
                if (frameLayout != null) {
                    frameLayout.addView(roundLayout);
                }
            }

            // Registration runs whether or not the view was actually attached, including when the
            // ad container was null.
            adLayout.registerAdChoicesView(adLayout.getAdChoicesKey(), adChoicesView, true);
        }

        // First asset view that can host the media content.
        IdList mediaViewIds = (IdList)ViewIdRegistry.MEDIA_VIEW_IDS;
        // Media slot lookup: walks MEDIA_VIEW_IDS in order and keeps the first asset view that is
        // a ViewGroup. Views of other types are skipped; no match leaves the slot null.
        int size = mediaViewIds.size;
        int i = 0;

        ViewGroup mediaContainer = null;
        while(i < size) {
            View candidate = adLayout.findAssetView((String) mediaViewIds.get(i));
            if (candidate instanceof ViewGroup) {
                mediaContainer = (ViewGroup)candidate;
                break;
            }

            ++i;
        }

        // The group runnable is posted even when no media slot was found, so it receives null in
        // that case.
        adViewBuilder.executor.execute(new GroupRunnable(adViewBuilder, mediaContainer));
        // Without a media slot there is nowhere to put media or an image, so the method stops
        // here.
        if (mediaContainer == null) {
            return;
        } else {
            // First choice is the media router, used when canAttachMedia accepts the slot with
            // true. The method returns here even when the router is null, so no image fallback is
            // shown in that case.
            if (adViewBuilder.canAttachMedia(mediaContainer, true)) {
                if (adViewBuilder.assets.getMediaRouter() != null) {
                    adViewBuilder.assets.getMediaRouter().attach(new ViewAttacher(adLayout, mediaContainer));
                }

                return;
            }

            FlagSpec<Boolean> AlwaysSetAttributionEnabled = FlagKeys.ALWAYS_SET_ATTRIBUTION;
            AdConfigHolder configHolder = AdConfigHolder.INSTANCE;
            // Second choice is the video router, tried only when the ALWAYS_SET_ATTRIBUTION flag
            // is on and canAttachMedia accepts the slot with false. If this branch is taken but
            // the router is null, the slot is left as it is and no image is added.
            if (configHolder.flags.get(AlwaysSetAttributionEnabled).booleanValue() && adViewBuilder.canAttachMedia(mediaContainer, false)) {
                EventRouter router;
                synchronized (adViewBuilder.assets) {
                    router = adViewBuilder.assets.videoRouter;
                }

                // videoRouter is read under the assets lock once for the null check and again for
                // use.
                if (router != null) {
                    EventRouter currentRouter;
                    synchronized (adViewBuilder.assets) {
                        currentRouter = adViewBuilder.assets.videoRouter;
                    }

                    currentRouter.attach(new ViewAttacher(adLayout, mediaContainer));
                    return;
                }
            } else {
                // Fall back to showing the main image.
                mediaContainer.removeAllViews();
                // From here, every missing piece (ad view, context, image provider or main image)
                // ends the method quietly with the slot already emptied.
                View adView = adLayout.getAdView();
                if (adView == null) {
                    return;
                }

                Context context = adView.getContext();
                if (context == null) {
                    return;
                }
                ImageProvider imageProvider = adViewBuilder.imageSource.get();
                if (imageProvider == null) {
                    return;
                }

                WrappedObject wrappedImage;
                try {
                    // getMainImage can throw RemoteException; it is logged as a warning and the
                    // slot stays empty.
                    wrappedImage = imageProvider.getMainImage();
                    if (wrappedImage == null) {
                        return;
                    }
                } catch (RemoteException localRemoteException) {
                    Logger.warn("Could not get main image drawable");
                    return;
                }
                // The image comes back wrapped and is unwrapped to a Drawable. A null drawable
                // adds nothing.
                Drawable drawable = (Drawable) ValueWrapper.unwrap(wrappedImage);

                if (drawable != null) {
                    ImageView imageView = new ImageView(context);
                    imageView.setImageDrawable(drawable);
                    WrappedObject wrappedScaleType = adLayout.getImageScaleType();
                    ImageView.ScaleType scaleType;
                    // The layout's own scale type is used only when the layout supplies one and
                    // the USE_LAYOUT_SCALE_TYPE flag is on. In every other case CENTER_INSIDE is
                    // used, which scales the image down to fit without cropping.
                    if (wrappedScaleType != null) {
                        FlagSpec<Boolean> ImageViewSwitchFix = FlagKeys.USE_LAYOUT_SCALE_TYPE;
                        if (configHolder.flags.get(ImageViewSwitchFix).booleanValue()) {
                            scaleType = (ImageView.ScaleType)ValueWrapper.unwrap(wrappedScaleType);
                            imageView.setScaleType(scaleType);
                        }
                        else {
                            scaleType = ImageView.ScaleType.CENTER_INSIDE;
                            imageView.setScaleType(scaleType);
                        }
                    } else {
                        scaleType = ImageView.ScaleType.CENTER_INSIDE;
                        imageView.setScaleType(scaleType);
                    }

                    // The image fills the slot; the scale type then decides how the drawable sits
                    // inside it.
                    FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(-1, -1);
                    imageView.setLayoutParams(imageParams);
                    mediaContainer.addView(imageView);
                }
            }
        }
    }

    /**
     * Default action for code 29 and any code without a case. It passes the exception stored in
     * the task state to the holder's callback, or does nothing when no callback is set.
     */
    private final void completeWithError() {
        // The holder's lock stays held while the state's lock is taken and while the callback
        // runs. Other code that takes both locks must take them in this same order.
        synchronized (((TaskHolder) second).lock) {
            Object listener = ((TaskHolder) second).callback;
            if ((TaskCallback) listener != null) {
                TaskCallback callback = (TaskCallback) listener;
                TaskState state = (TaskState) first;
                Exception exception;
                // The exception is read under the state's own lock, then passed to the callback
                // outside that inner lock.
                synchronized (state.lock) {
                    exception = state.exception;
                }
                // The callback receives whatever exception the state holds at this moment.
                callback.onFailure(exception);
            }
        }
    }

    @Override
    public void run() {
        // Each case returns on its own. Only case 6 breaks out of the switch, and the default case
        // falls to the end of the method.
        int i = type;
        // Shared scratch flag: case 5 uses it for "status changed", case 8 for "request already
        // queued" and case 20 for "live source".
        boolean flag = false;
        // Used only by case 20, where it stays 1 unless the source is found to be live.
        int dataType = 1;
        switch (i) {
            case 0:
                AudioEvents.AudioSink audioEventListener = (AudioEvents.AudioSink) first;
                Format format = (Format) second;
                audioEventListener.listener.onAudioFormatChanged(format);
                return;
            case 1:
                VideoEvents.VideoSink videoEventListener = (VideoEvents.VideoSink) first;
                Format format2 = (Format) second;
                videoEventListener.listener.onVideoFormatChanged(format2);
                return;
            case 2:
                Future future = (Future) first;
                Runnable runnable = (Runnable) second;
                // Only a future that has neither finished nor been cancelled is cancelled.
                // cancel(true) interrupts the thread running it, and the runnable is then called
                // so the caller can react to the timeout.
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    BillingLog.warn("BillingClient", "Async task is taking too long, cancel it!");
                    if (runnable != null) {
                        runnable.run();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                // Readiness is checked per context, ad unit id and request URL. When the tracker
                // is not ready it is only prepared, and this request is dropped rather than
                // retried here.
                AdLoadRequest topics = (AdLoadRequest) first;
                Scope scope = (Scope) second;
                Objects.requireNonNull(topics);
                AdsRuntime topicsFile = AdsRuntime.INSTANCE;

                if (!topicsFile.requestTracker.isReady(topics.context, topics.adUnitId, topics.requestUrl)) {
                    topicsFile.requestTracker.prepare(topics.context, topics.adUnitId, topics.requestUrl);
                    return;
                }
                scope.execute(new RequestRunnable(topics, 4));
                return;
            case 4:
                UserAgentProvider provider = (UserAgentProvider) second;
                // Holds the provider's lock while the user agent is computed so that threads
                // waiting on that lock can be woken by notifyAll once userAgent is set.
                synchronized (provider.lock) {
                    String userAgent;
                    UserAgentProvider target = (UserAgentProvider) second;
                    Context context = (Context) first;
                    try {
                        // Building a WebView can throw, for example when WebView is unavailable on
                        // the device, so any Throwable falls back to the default user agent
                        // string.
                        userAgent = new WebView(context).getSettings().getUserAgentString();
                    } catch (Throwable th) {
                        userAgent = UserAgentProvider.getDefaultUserAgent();
                    }
                    target.userAgent = userAgent;
                    ((UserAgentProvider) second).lock.notifyAll();
                }
                return;
            case 5:
                StatusHolder statusHolder = (StatusHolder) first;
                zza applicationStatus = (zza) second;
                StatusManager statusManager = statusHolder.manager;
                String statusText = applicationStatus.a;
                Tag log = StatusManager.LOG;
                // The new status text is compared with the stored one. When they differ, it
                // replaces the stored text and flag becomes true.
                boolean unchanged = StringUtils.areEqual(statusText, statusManager.applicationStatus);
                if (!unchanged) {
                    statusManager.applicationStatus = statusText;
                    flag = true;
                }
                log.debug("hasChanged=%b, mFirstApplicationStatusUpdate=%b", flag, statusManager.firstStatusUpdate);
                AppStatus.Callback callback = statusManager.callback;
                if (callback != null) {
                    // The callback fires when the status changed or on the first update. For
                    // example, a first update carrying the same text as the stored one still
                    // notifies once, because firstStatusUpdate is still true.
                    if (flag || statusManager.firstStatusUpdate) {
                        callback.onApplicationStatusChanged();
                    }
                }
                // Cleared after every update, even when no callback is set, so the first-update
                // rule applies only once.
                statusManager.firstStatusUpdate = false;
                return;
            case 6:
                break;
            case 7:
                ContextHolder playerHost = (ContextHolder) ((AdapterHolder) second).target;
                zzanm metadata = (zzanm) first;
                // The listener is read through a reference and may be null, in which case no event
                // is sent.
                EventSink eventSink = (ListenerHolder) ((ListenerSource) playerHost).listenerRef.get();
                FlagSpec<Boolean> videoMetaEventsEnabled = FlagKeys.VIDEO_METADATA_EVENTS;
                AdConfigHolder configHolder = AdConfigHolder.INSTANCE;
                boolean param = configHolder.flags.get(videoMetaEventsEnabled).booleanValue();
                // A metadata event is sent only when the VIDEO_METADATA_EVENTS flag is on and both
                // the sink and the metadata are present.
                if (param && eventSink != null && metadata != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("frameRate", String.valueOf(metadata.l));
                    params.put("bitRate", String.valueOf(metadata.b));
                    int j = metadata.j;
                    int k = metadata.k;
                    // Capacity 23 fits two ints of up to 11 characters each, such as -2147483648,
                    // plus the "x" between them; a 1920 by 1080 frame gives "1920x1080".
                    StringBuilder sb = new StringBuilder(23);
                    sb.append(j);
                    sb.append("x");
                    sb.append(k);
                    params.put("resolution", sb.toString());
                    params.put("videoMime", metadata.e_4);
                    params.put("videoSampleMime", metadata.f);
                    params.put("videoCodec", metadata.c);
                    eventSink.sendEvent("onMetadataEvent", params);
                    return;
                }
                return;
            case 8: {
                ContentFetcher fetcher = (ContentFetcher) second;
                View view = (View) first;
                Objects.requireNonNull(fetcher);
                try {
                    ContentRequest request = new ContentRequest(
                            fetcher.maxLength,
                            fetcher.maxWords,
                            fetcher.maxTexts,
                            fetcher.minWordLength,
                            fetcher.maxDepth,
                            fetcher.minScore,
                            fetcher.sampleRate,
                            fetcher.hashCount
                    );
                    // The tag check is skipped when there is no context or the fetcher has no
                    // content tag, and the view is then scanned normally.
                    Context context = AdsRuntime.INSTANCE.contextProvider.getContext();
                    if (context != null && !TextUtils.isEmpty(fetcher.contentTag)) {
                        Resources resources = context.getResources();
                        FlagSpec<String> ContextIap = FlagKeys.CONTENT_TAG_ID_NAME;
                        // The tag key is a view id resource whose name comes from a config flag
                        // and is looked up in the app package. A view whose tag equals the
                        // fetcher's content tag is skipped without scanning.
                        int tagId = resources.getIdentifier(AdConfigHolder.INSTANCE.flags.get(ContextIap),
                                                         "id", context.getPackageName());
                        String tag = (String)view.getTag(tagId);
                        if (tag != null && tag.equals(fetcher.contentTag)) {
                            return;
                        }
                    }
                    ViewPosition position = fetcher.scanView(view, request);
                    // The request is completed after the scan, so its score is final before the
                    // checks below.
                    request.complete();
                    int coordinate = position.x;
                    // Decides whether and how to queue the request. If both x and y are 0, nothing
                    // is queued. With y non-zero, it is enqueued directly. With x non-zero, y 0
                    // and a non-zero score, it is enqueued only if the queue does not already hold
                    // it; for example, position (5, 0) with score 3 checks for a duplicate first.
                    if (coordinate != 0 || position.y != 0) {
                        coordinate = position.y;
                        if (coordinate != 0 || request.score != 0) {
                            if (coordinate == 0) {
                                ContentQueue queue = fetcher.queue;
                                // The duplicate check reads the queue's items under the queue
                                // lock; enqueue itself is called after the lock is released.
                                synchronized (queue.lock) {
                                    if (((List) queue.items).contains(request)) { flag = true; }
                                }
                                if (flag) { return; }
                            }
                            fetcher.queue.enqueue(request);
                            return;
                        }
                        return;
                    }
                } catch (Exception e) {
                    Logger.logException("Exception in fetchContentOnUIThread", e);
                    ErrorReporter reporter = AdsRuntime.INSTANCE.errorReporter;
                    ErrorLogger.getInstance(reporter.context, reporter.versionInfo).report(e, "ContentFetchTask.fetchContent");
                }
                return;
            }
            case 9:
                WebViewHolder webViewHolder = (WebViewHolder) first;
                String html = (String) second;
                // The HTML string is loaded as text/html in UTF-8 encoding into the holder's
                // WebView.
                webViewHolder.webView.loadData(html, "text/html", "UTF-8");
                return;
            case 10:
                ExoAdapterHolder exoAdapter = (ExoAdapterHolder) first;
                String errorMessage = (String) second;
                // Errors are reported only when a listener is attached; with no listener the
                // message is dropped.
                PlayerEventListener playerListener = exoAdapter.listener;
                if (playerListener != null) {
                    ((StatusReceiver) playerListener).reportError("ExoPlayerAdapter error", errorMessage);
                    return;
                }
                return;
            case 11:
                VideoCommandSink commandSink = (VideoCommandSink) first;
                Map<String, String> map = (Map) second;
                // Forwards the command map unchanged as a pubVideoCmd event.
                commandSink.eventSink.sendEvent("pubVideoCmd", map);
                return;
            case 12:
                AdapterInitializer initializer = (AdapterInitializer) first;
                Runnable initCallback = (Runnable) second;
                Objects.requireNonNull(initializer);
                // Adapter initialization must run on the main thread; checkMainThread is called
                // before any settings are read.
                Checks.checkMainThread("Adapters must be initialized on the main thread.");
                AppContext pm = (AppContext) AdsRuntime.INSTANCE.errorReporter.getAppContext();
                Map<String, AdUnitGroup> adapterGroups = pm.getSettings().adapterGroups;
                // With no adapter groups in the settings, nothing is initialized and the init
                // callback is not run.
                if (adapterGroups.isEmpty()) { return; }
                if (initCallback != null) {
                    try {
                        // If the init callback throws, it is logged and the whole initialization
                        // is skipped, so no adapter is started.
                        initCallback.run();
                    } catch (Throwable th2) {
                        Logger.warnException("Could not initialize rewarded ads.", th2);
                        return;
                    }
                }
                // Without a registered callback, no adapters are initialized.
                if (initializer.callbackHolder.callback.get() == null) { return; }
                // Collect the parameters of every ad unit per adapter name.
                HashMap<String, List<String>> adapterParams = new HashMap<>();
                Iterator<AdUnitGroup> groupIterator = adapterGroups.values().iterator();
                while (groupIterator.hasNext()) {
                    for (AdUnit unit : groupIterator.next().units) {
                        String parameters = unit.parameters;
                        // Every adapter listed by a unit gets an entry even when the unit has no
                        // parameters. For example, unit A with "p1" for adapters X and Y, and unit
                        // B with null for X, gives X:[p1] and Y:[p1].
                        for (String adapterName : unit.adapterNames) {
                            if (!adapterParams.containsKey(adapterName)) {
                                adapterParams.put(adapterName, new ArrayList());
                            }
                            if (parameters != null) {
                                adapterParams.get(adapterName).add(parameters);
                            }
                        }
                    }
                }
                // One empty JSON options object is passed to every getAdapter call.
                JSONObject options = new JSONObject();
                for (Map.Entry<String, List<String>> entry : adapterParams.entrySet()) {
                    String adapterName = entry.getKey();
                    try {
                        AdapterPair pair = initializer.adapterProvider.getAdapter(adapterName, options);
                        if (pair == null) { continue; }
                        AdapterHandle handle = (AdapterHandle) pair.handle;
                        // Adapters with no handle, an unavailable handle or that report they
                        // cannot be initialized are skipped silently.
                        if (handle.isUnavailable()) { continue; }
                        boolean initializable;
                        try {
                            initializable = handle.adapter.isInitializable();
                        } catch (Throwable e) {
                            // Failures from the adapter are wrapped so the catch below can log
                            // them per adapter; one failing adapter does not stop the others.
                            throw new AdapterException(e);
                        }
                        if (!initializable) { continue; }
                        AdConfig config = (AdConfig) pair.config;
                        List<String> unitParams = entry.getValue();
                        Context context = initializer.context;
                        try {
                            // Each adapter receives the wrapped context, its config and all the
                            // unit parameters gathered for its name.
                            handle.adapter.initialize(new ValueWrapper<>(context), config, unitParams);
                        } catch (Throwable e) {
                            throw new AdapterException(e);
                        }
                        String name = String.valueOf(adapterName);
                        Logger.info(name.length() != 0 ? "Initialized rewarded video mediation adapter ".concat(name) : new String("Initialized rewarded video mediation adapter "));
                    } catch (AdapterException e) {
                        int length = String.valueOf(adapterName).length();
                        // The extra 56 characters of capacity cover the fixed text, which is 55
                        // characters including the opening quote, plus the closing quote.
                        StringBuilder message = new StringBuilder(length + 56);
                        message.append("Failed to initialize rewarded video mediation adapter \"");
                        message.append(adapterName);
                        message.append("\"");
                        Logger.warnException(message.toString(), e);
                    }
                }
                return;
            case 13: {
                AdViewHolder adViewHolder = (AdViewHolder) first;
                JSONObject jSONObject = (JSONObject) second;
                // Pushes the JSON payload to the ad web view as an AFMA_updateActiveView message.
                adViewHolder.adWebView.sendMessage("AFMA_updateActiveView", jSONObject);
                return;
            }
            case 14:
                EventEmitter eventEmitter = (EventEmitter) first;
                Object event = second;
                try {
                    // Any Throwable from the emitter is reported and logged instead of being
                    // thrown to the thread running the task.
                    eventEmitter.emit(event);
                } catch (Throwable th3) {
                    AdsRuntime.INSTANCE.errorReporter.report(th3, "EventEmitter.notify");
                    Logger.error("Event emitter exception.", th3);
                }
                return;
            case 15:
                AdapterHolder holder = (AdapterHolder) first;
                String message = (String) second;
                StringSink sink = (StringSink) holder.target;
                int apiLevel = Defaults.API_LEVEL;
                sink.accept(message);
                return;
            case 16:
                insertAdView();
                return;
            case 17:
                // The UrlRequester operand is not read; only the result future is completed.
                ResultFuture resultFuture = (ResultFuture) second;
                AppContext appContext = (AppContext) AdsRuntime.INSTANCE.errorReporter.getAppContext();
                String preloadUrl = appContext.getSettings().preloadUrl;

                // TextUtils.isEmpty treats both null and "" as empty, so a missing preload URL
                // completes the future with an error instead of a result.
                if (!TextUtils.isEmpty(preloadUrl)) {
                    resultFuture.setResult(preloadUrl);
                } else {
                    resultFuture.setError(new Exception());
                }
                return;
            case 18:
                AdHolder adHolder = (AdHolder) first;
                zzbcz error = (zzbcz) second;
                ((BannerHolder) adHolder.delegate).listener.onAdFailedToLoad(error);
                return;
            case 19:
                AdHolder rewardedAdHolder = (AdHolder) first;
                zzbcz rewardedError = (zzbcz) second;
                ((RewardedHolder) rewardedAdHolder.delegate).listener.onAdFailedToLoad(rewardedError);
                return;
            case 20:
                MediaPlayerState playerState = (MediaPlayerState) first;
                SeekInfo seekInfo = (SeekInfo) second;
                // When the player state has headers, the given seek info is replaced by a new
                // SeekPoint, although the duration is still taken from the given seek info.
                playerState.seekInfo = playerState.headers == null ? seekInfo : new SeekPoint(-9223372036854775807L, 0L);
                playerState.durationUs = seekInfo.getDurationUs();
                // The source counts as live only when contentLength is -1 and the duration equals
                // -9223372036854775807, which is Long.MIN_VALUE + 1. A known content length or any
                // other duration makes it non-live.
                if (playerState.contentLength != -1 || seekInfo.getDurationUs() != -9223372036854775807L) {
                    flag = false;
                } else {
                    flag = true;
                }

                playerState.isLive = flag;
                if (true == flag) {
                    // A live source sets dataType to 7; a non-live one keeps 1.
                    dataType = 7;
                }

                playerState.dataType = dataType;

                // The listener hears the new duration, whether seeking is possible and the live
                // flag. Preparation is then finished unless it has already been done.
                playerState.listener.onSourceInfoRefreshed(playerState.durationUs, seekInfo.isSeekable(), playerState.isLive);
                if (!playerState.prepared) {
                    playerState.maybeFinishPrepare();
                }
                return;
            case 21:
                AdapterHolder interstitialHolder = (AdapterHolder) first;
                String interstitialMessage = (String) second;
                InterstitialAdapter interstitialAdapter = (InterstitialAdapter) interstitialHolder.target;
                int sdkLevel = Defaults.API_LEVEL;
                interstitialAdapter.onMessage(interstitialMessage);
                return;
            case 22:
                ServiceHolder serviceHolder = (ServiceHolder) second;
                // The service is prepared before the worker-thread and initialization checks, and
                // launch data whose field a is empty is rejected before handleLaunch runs.
                serviceHolder.service.prepare();
                MeasurementService service = ((ServiceHolder) second).service;
                zzp launchData = (zzp) first;
                service.getScheduler().checkOnWorkerThread();
                service.checkInitialized();
                Checks.checkNotEmpty(launchData.a);
                service.handleLaunch(launchData);
                return;
            case 23:
                ScreenTracker screenTracker = (ScreenTracker) second;
                ScreenService screenService = screenTracker.service;
                // Without a connected screen service, the failure is logged and onScreenSent is
                // not called.
                if (screenService == null) {
                    ((MeasurementService) screenTracker.serviceContext).getLogger().errorLog.log("Failed to send current screen to service");
                    return;
                } else {
                    try {
                        ScreenInfo screenInfo = (ScreenInfo) first;
                        // A null screen info is sent as id 0 with null name and class, together
                        // with the app's package name.
                        if (screenInfo == null) {
                            screenService.setCurrentScreen(0L, null, null, ((MeasurementService) ((ScreenTracker) second).serviceContext).context.getPackageName());
                        } else {
                            screenService.setCurrentScreen(screenInfo.screenId, screenInfo.screenName, screenInfo.screenClass, ((MeasurementService) ((ScreenTracker) second).serviceContext).context.getPackageName());
                        }
                        ((ScreenTracker) second).onScreenSent();
                        return;
                    } catch (RemoteException e2) {
                        ((MeasurementService) ((ScreenTracker) second).serviceContext).getLogger().errorLog.logWithCause("Failed to send current screen to the service", e2);
                        return;
                    }
                }
            case 24: {
                    ServiceConnector connector = (ServiceConnector)this.second;
                    ScreenTracker tracker = connector.tracker;
                    ComponentName componentName = (ComponentName) this.first;
                    // Passes the tracker and the disconnected component name to the static
                    // disconnect handler.
                    ScreenTracker.onServiceDisconnected(tracker, componentName);
                    return;
                }
            case 25:
                AppMeasurementDynamiteService dynamiteService = (AppMeasurementDynamiteService) second;
                LayoutBinding binding = (LayoutBinding) first;
                // Passes the binding on to the helper reached through the service.
                dynamiteService.a.getHelper().deliver(binding);
                return;
            case 26:
                Task taskResult = (Task) first;
                // The listener is read and called while the completion's lock is held, so it must
                // not block on that same lock from another thread.
                synchronized (((TaskCompletion) second).lock) {
                    Object completer = ((TaskCompletion) second).completer;
                    if (((OnCompleteListener) completer) != null) {
                        ((OnCompleteListener) completer).onComplete(taskResult);
                    }
                }
                return;
            case 27:
                // The callable runs on the thread that runs this task. Its result completes the
                // source; a checked or runtime Exception is stored as is, and any other Throwable,
                // such as an Error, is wrapped in a RuntimeException.
                try {
                    ((TaskCompletionSource) first)
.setResult(((Callable) second).call());
                    return;
                } catch (Exception e3) {
                    ((TaskCompletionSource) first)
.setException(e3);
                    return;
                } catch (Throwable th4) {
                    ((TaskCompletionSource) first)
.setException(new RuntimeException(th4));
                    return;
                }

            case 28:
                PackStateRegistry registry = (PackStateRegistry) first;
                AssetPackState assetPackState = (AssetPackState) second;
                synchronized (registry) {
                    // The observers are copied into a new set before notifying, so each distinct
                    // observer is called once and iteration does not run over the live collection.
                    // The registry's monitor is held for the whole loop.
                    HashSet hashSet = new HashSet(registry.observers);
                    Iterator it = hashSet.iterator();
                    while (it.hasNext()) {
                        ((StateObserver) it.next()).onStateUpdate(assetPackState);
                    }
                }
                return;
            default:
                // Reached by code 29 and by any code without a case of its own.
                completeWithError();
        }
    }
}
