/*
 * A single listener type that plays many roles: the int kind chosen by a constructor says which
 * role an instance plays, and value holds the object that role works on. Each method casts value
 * to the type its role needs, so a method called on an instance built for another role fails at
 * that cast when value holds a different type. Roles include fanning buffered-loading calls over
 * an array of loaders, turning cast session callbacks into analytics events, publishing ad and
 * media measurement events, reading flag overrides from a file on debug builds, posting gzip JSON
 * over HTTP and looking up paths in a JSON config. onFailure, cleanUpFiles, accept, toString and
 * the fire methods that take a kind switch on kind to choose between two roles. A separate set of
 * static fields scales the shared display metrics and is not tied to any instance.
 */
package androidx.lifecycle;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.exoplayer2.Format;

import com.google.android.gms.appset.zza;

import core.ContextProvider;
import core.LegacySettingsParser;
import core.Payload;
import core.PayloadHandler;
import core.PayloadListener;
import core.TimingListener;

import castcore.AnalyticsEvent;
import castcore.EventBuilder;
import castcore.EventFactory;
import castcore.PendingWrite;
import castcore.SessionAnalytics;
import castcore.SessionData;
import castcore.SessionInfo;
import castcore.SessionInfoBuilder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import flags.AbsentValue;
import flags.FlagOverrides;
import flags.FlagStore;
import flags.OptionalValue;
import flags.OverridesSupplier;
import flags.Platform;
import flags.PresentValue;

import org.json.JSONException;
import org.json.JSONObject;

import measurement.EventLog;
import measurement.LogChannel;
import measurement.MeasurementRunner;
import measurement.MeasurementService;
import measurement.MeasurementWorker;
import measurement.Scheduler;
import measurement.ServiceComponent;
import measurement.ServiceContext;
import measurement.ServiceHost;

public class MultiRoleListener implements playback.ListenerSet.Event, dispatch.EventDispatcher.Event, codecs.CodecUtil.ScoreProvider,
        loading.Loader, PayloadListener, ContextProvider, TimingListener, images.BitmapListener, remote.RemoteCall,
        tasks.FailureListener, sessions.SessionListener, OverridesSupplier, ServiceContext, ServiceHost,
        eventbus.EventReceiver, eventbus.EventSource, eventlisteners.AnalyticsListener,
        breadcrumbs.BreadcrumbSource, configuration.ConfigReader {
    /**
     * Fixed by the constructor: each typed constructor assigns its own constant, while the int
     * constructor stores whatever it is given, so kind alone does not prove which type value
     * holds.
     */
    public final int kind;
    /**
     * The object the current role works on. It is not final: registerBreadcrumbHandler replaces it
     * whatever the kind, so later casts in other methods see the handler.
     */
    public Object value;

    /**
     * The switch decides what value starts as: 5 builds an asynchronous Handler on the main
     * looper, 22 a CountDownLatch with count 1, 23 leaves value null, and every other number an
     * empty HashMap.
     */
    public MultiRoleListener(int kind) {
        this.kind = kind;
        switch (kind) {
            case 5:
                Looper mainLooper = Looper.getMainLooper();
                // From API 28 Handler.createAsync is public. Below it, the three-argument
                // constructor with async set to true is reached by reflection.
                if (Build.VERSION.SDK_INT >= 28) {
                    value = Handler.createAsync(mainLooper);
                    return;
                } else {
                    Handler handler;
                    try {
                        Constructor<Handler> constructor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class);
                        handler = constructor.newInstance(mainLooper, null, Boolean.TRUE);
                    } catch (IllegalAccessException | InstantiationException | NoSuchMethodException ex) {
                        // If reflection cannot find or call the constructor, a plain Handler on
                        // the main looper is used instead and a warning is logged, so construction
                        // still succeeds.
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", ex);
                        handler = new Handler(mainLooper);
                    } catch (InvocationTargetException ex2) {
                        // The constructor itself threw. Its cause is rethrown unchanged when it is
                        // a RuntimeException or Error, and wrapped in a RuntimeException
                        // otherwise, so no checked exception leaves this constructor.
                        Throwable cause = ex2.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        } else if (cause instanceof Error) {
                            throw (Error) cause;
                        } else {
                            throw new RuntimeException(cause);
                        }
                    }
                    value = handler;
                    return;
                }
            case 22:
                value = new CountDownLatch(1);
                return;
            case 23:
                // value stays null here until something assigns it, for example
                // registerBreadcrumbHandler; onEvent checks for that null.
                return;
            default:
                value = new HashMap<>();
                return;
        }
    }

    /**
     * The handler receives every payload passed to onPayload.
     */
    public MultiRoleListener(PayloadHandler handler) {
        kind = 8;
        value = handler;
    }

    /**
     * The array reference is stored as given, so later changes to the caller's array show up in
     * getBufferedPosition, getNextLoadPosition, reevaluateBuffer, isLoading and continueLoading.
     */
    public MultiRoleListener(loading.Loader[] loaders) {
        kind = 7;
        this.value = loaders;
    }

    public MultiRoleListener(Context context) {
        kind = 16;
        value = context;
    }

    /**
     * getScore tests each candidate codec against this format.
     */
    public MultiRoleListener(Format src) {
        kind = 3;
        this.value = src;
    }

    /**
     * postCompressedJson opens a new connection to this URL on every call.
     */
    public MultiRoleListener(URL url) {
        kind = 6;
        value = url;
    }

    /**
     * Used by cleanUpFiles when kind is 21.
     */
    public MultiRoleListener(crashfiles.ReportFileStore impl) {
        kind = 21;
        value = impl;
    }

    /**
     * The monitor's stats receive the timings from onRequestSucceeded and onRequestFailed.
     */
    public MultiRoleListener(network.RequestMonitor impl) {
        kind = 9;
        value = impl;
    }

    public MultiRoleListener(render.RenderHost host) {
        kind = 10;
        this.value = host;
    }

    /**
     * onBitmapLoaded hands finished bitmaps to this loader.
     */
    public MultiRoleListener(images.ImageLoader loader) {
        kind = 11;
        value = loader;
    }

    /**
     * accept takes the kind 12 branch for this sender and sends its options to the remote service.
     */
    public MultiRoleListener(castoptions.OptionsSender sender) {
        kind = 12;
        value = sender;
    }

    /**
     * accept takes its default branch for this client and makes the synchronous remote call.
     */
    public MultiRoleListener(appsetid.AppSetIdClient client) {
        kind = 13;
        value = client;
    }

    /**
     * onFailure takes its kind 14 branch and cancels this store's pending write.
     */
    public MultiRoleListener(castcore.SessionStore store) {
        kind = 14;
        value = store;
    }

    /**
     * Every session callback casts value back to this analytics object and reads its sessionData,
     * eventFactory, eventLogger and handler.
     */
    public MultiRoleListener(SessionAnalytics analytics) {
        kind = 15;
        value = analytics;
    }

    /**
     * dispatchTo passes this state to each player listener.
     */
    public MultiRoleListener(playback.PlaybackState state) {
        kind = 1;
        value = state;
    }

    /**
     * sendLogMessage reaches the log channels through this component's host.
     */
    public MultiRoleListener(ServiceComponent component) {
        kind = 17;
        value = component;
    }

    /**
     * A null service is rejected at once with a NullPointerException, before verifyOnScheduler or
     * verifyOffScheduler could fail later.
     */
    public MultiRoleListener(MeasurementService service) {
        kind = 18;
        Objects.requireNonNull(service, "null reference");
        this.value = service;
    }

    public MultiRoleListener(MeasurementRunner runner) {
        kind = 19;
        value = runner;
    }

    /**
     * Stored only; no method shown casts value to a worker.
     */
    public MultiRoleListener(MeasurementWorker worker) {
        kind = 20;
        value = worker;
    }

    /**
     * parseSettings passes this provider to whichever settings parser it picks.
     */
    public MultiRoleListener(clock.TimeProvider timeProvider) {
        kind = 24;
        value = timeProvider;
    }

    /**
     * The stream is read and parsed during construction. value always ends up as a JSONObject,
     * which is empty when the stream is null or cannot be read or parsed.
     */
    public MultiRoleListener(InputStream is) {
        kind = 25;
        value = readJsonConfig(is);
    }

    /**
     * Kind 26 sends the fire methods that switch on kind to the ad-session publisher.
     */
    public MultiRoleListener(measure.AdSession session) {
        kind = 26;
        value = session;
    }

    /**
     * Kind 27 falls into the default branch of the switching fire methods, the media-session path.
     */
    public MultiRoleListener(viewability.MediaSession session) {
        kind = 27;
        value = session;
    }

    @Override
    public Context getContext() {
        throw null;
    }

    @Override
    public reports.ReportStore getReportStore() {
        throw null;
    }

    @Override
    public time.Clock getClock() {
        throw null;
    }

    @Override
    public EventLog getLog() {
        throw null;
    }

    @Override
    public Scheduler getScheduler() {
        throw null;
    }

    /**
     * Takes the minimum over all loaders and skips any loader reporting Long.MIN_VALUE. For
     * example, 5000, MIN_VALUE and 3000 give 3000. When every loader reports MIN_VALUE, or the
     * array is empty, min stays Long.MAX_VALUE and MIN_VALUE is returned.
     */
    @Override
    public long getBufferedPosition() {
        long min = Long.MAX_VALUE;
        for (loading.Loader loader : ((loading.Loader[]) value)) {
            long position = loader.getBufferedPosition();
            if (position != Long.MIN_VALUE) {
                min = Math.min(min, position);
            }
        }
        return min == Long.MAX_VALUE ? Long.MIN_VALUE : min;
    }

    /**
     * Same minimum rule as getBufferedPosition. continueLoading calls it at the start of each
     * round to find the loaders furthest behind.
     */
    @Override
    public long getNextLoadPosition() {
        long min = Long.MAX_VALUE;
        for (loading.Loader loader : ((loading.Loader[]) value)) {
            long position = loader.getNextLoadPosition();
            if (position != Long.MIN_VALUE) {
                min = Math.min(min, position);
            }
        }
        return min == Long.MAX_VALUE ? Long.MIN_VALUE : min;
    }

    /**
     * Zero and negative durations are rejected. Any positive value passes.
     */
    public void validateMediaDuration(float duration) {
        if (duration <= 0.0F) {
            throw new IllegalArgumentException("Invalid Media duration");
        }
    }

    /**
     * The bounds are inclusive, so 0.0 and 1.0 pass while 1.01 or -0.1 throw.
     */
    public void validateMediaVolume(float volume) {
        if (volume < 0.0F || volume > 1.0F) {
            throw new IllegalArgumentException("Invalid Media volume");
        }
    }

    /**
     * Hands the payload straight to the stored handler, so the instance must have been built with
     * a PayloadHandler.
     */
    @Override
    public void onPayload(Payload payload) {
        ((PayloadHandler) value).handle(payload);
    }

    /**
     * Overwrites value whatever the kind. The debug message is written only when the tag is
     * loggable at level 3, which is Log.DEBUG.
     */
    @Override
    public void registerBreadcrumbHandler(breadcrumbs.BreadcrumbHandler handler) {
        value = handler;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    /**
     * Does nothing until a handler is registered. Otherwise the event becomes JSON with a "$A$:"
     * prefix; if serialising fails, a warning is logged and the event is dropped rather than
     * thrown.
     */
    @Override
    public void onEvent(String name, Bundle extras) {
        breadcrumbs.BreadcrumbHandler handler = ((breadcrumbs.BreadcrumbHandler) value);
        if (handler != null) {
            try {
                handler.handleBreadcrumb("$A$:" + toEventJson(name, extras));
            } catch (JSONException unused) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    /**
     * Returns 1 when the codec supports the stored format, 0 when it does not, and -1 when the
     * capability query throws. The candidate must be a CodecInfo.
     */
    @Override
    public int getScore(Object t1) {
        Format format = ((Format) value);
        Pattern codecPattern = codecs.CodecUtil.CODEC_PATTERN;
        try {
            return ((codecs.CodecInfo) t1).supportsFormat(format) ? 1 : 0;
        } catch (codecs.CodecUtil.QueryException e) {
            return -1;
        }
    }

    /**
     * Every loader is given the same position, in array order.
     */
    @Override
    public void reevaluateBuffer(long j) {
        for (loading.Loader loader : ((loading.Loader[]) value)) {
            loader.reevaluateBuffer(j);
        }
    }

    /**
     * Stops at the first loader that is loading. An empty array gives false.
     */
    @Override
    public boolean isLoading() {
        for (loading.Loader loader : ((loading.Loader[]) value)) {
            if (loader.isLoading()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Kind 14 logs the storage error and cancels any pending write without interrupting it. Every
     * other kind counts the latch down, so value must then be a CountDownLatch, such as the one
     * kind 22 creates; one count-down releases a latch built with count 1.
     */
    @Override
    public void onFailure(Exception exc) {
        switch (kind) {
            case 14: {
                castcore.SessionStore store = (castcore.SessionStore) value;
                common.Logger logger = castcore.SessionStore.LOGGER;
                Object[] args = new Object[0];
                Log.w(logger.tag, logger.format("Error storing session", args), exc);
                PendingWrite pendingWrite = store.pendingWrite;
                if (pendingWrite != null) {
                    pendingWrite.cancel(false);
                }
                return;
            }
            default:
                ((CountDownLatch) value).countDown();
                return;
        }
    }

    /**
     * Start failure, resume failure and session end all go to logSessionEnd with the status
     * unchanged. A session that is not a CastSession throws ClassCastException at the cast.
     */
    @Override
    public void onSessionStartFailed(sessions.Session session, int status) {
        sessions.CastSession castSession = (sessions.CastSession) session;
        SessionAnalytics.logSessionEnd((SessionAnalytics) value, castSession, status);
    }

    @Override
    public void onSessionResumeFailed(sessions.Session session, int status) {
        sessions.CastSession castSession = (sessions.CastSession) session;
        SessionAnalytics.logSessionEnd((SessionAnalytics) value, castSession, status);
    }

    @Override
    public void onSessionEnded(sessions.Session session, int status) {
        sessions.CastSession castSession = (sessions.CastSession) session;
        SessionAnalytics.logSessionEnd((SessionAnalytics) value, castSession, status);
    }

    /**
     * sessionData must exist after checkSession, or requireNonNull throws. The order is: log the
     * event built with the reason, persist state, then remove any delayed flushRunnable that
     * onSessionStarted or onSessionResumed posted.
     */
    @Override
    public void onSessionSuspended(sessions.Session session, int reason) {
        sessions.CastSession castSession = (sessions.CastSession) session;
        SessionAnalytics analytics = (SessionAnalytics) value;
        common.Logger logger = SessionAnalytics.LOGGER;
        analytics.checkSession(castSession);
        Objects.requireNonNull(((SessionAnalytics) value).sessionData, "null reference");
        SessionAnalytics current = (SessionAnalytics) value;
        AnalyticsEvent event = current.eventFactory.createEvent(current.sessionData, reason);
        ((SessionAnalytics) value).eventLogger.log(event, 225);
        SessionAnalytics.persist((SessionAnalytics) value);
        SessionAnalytics latest = (SessionAnalytics) value;
        latest.handler.removeCallbacks(latest.flushRunnable);
    }

    @Override
    public void onSessionEnding(sessions.Session session) {
        sessions.CastSession castSession = (sessions.CastSession) session;
    }

    /**
     * A session already in progress only produces a warning; beginSession is called in either
     * case. The event is then built from the current sessionData, and when startType is 1 the
     * reason in its info is replaced with 17 before logging.
     */
    @Override
    public void onSessionStarting(sessions.Session session) {
        sessions.CastSession castSession = (sessions.CastSession) session;
        if (((SessionAnalytics) value).sessionData != null) {
            common.Logger logger = SessionAnalytics.LOGGER;
            Object[] args = new Object[0];
            Log.w(logger.tag, logger.format("Start a session while there's already an active session. Create a new one.", args));
        }
        ((SessionAnalytics) value).beginSession(castSession);
        SessionAnalytics analytics = (SessionAnalytics) value;
        EventFactory factory = analytics.eventFactory;
        SessionData data = analytics.sessionData;
        EventBuilder builder = factory.newBuilder(data);
        if (data.startType == 1) {
            SessionInfoBuilder infoBuilder = SessionInfo.toBuilder(builder.getInfo());
            infoBuilder.setReason(17);
            builder.setInfo(infoBuilder.build());
        }
        AnalyticsEvent event = builder.build();
        ((SessionAnalytics) value).eventLogger.log(event, 221);
    }

    /**
     * The builder records wasSuspended, the event is logged and state persisted. flushRunnable is
     * then posted again after 300000 ms, which is five minutes; handler and runnable must both be
     * non-null.
     */
    @Override
    public void onSessionResumed(sessions.Session session, boolean wasSuspended) {
        sessions.CastSession castSession = (sessions.CastSession) session;
        SessionAnalytics analytics = (SessionAnalytics) value;
        common.Logger logger = SessionAnalytics.LOGGER;
        analytics.checkSession(castSession);
        Objects.requireNonNull(((SessionAnalytics) value).sessionData, "null reference");
        SessionAnalytics current = (SessionAnalytics) value;
        EventBuilder builder = current.eventFactory.newBuilder(current.sessionData);
        EventFactory.setResumed(builder, wasSuspended);
        AnalyticsEvent event = builder.build();
        ((SessionAnalytics) value).eventLogger.log(event, 227);
        SessionAnalytics.persist((SessionAnalytics) value);
        SessionAnalytics latest = (SessionAnalytics) value;
        Handler handler = latest.handler;
        Objects.requireNonNull(handler, "null reference");
        Runnable flushRunnable = latest.flushRunnable;
        Objects.requireNonNull(flushRunnable, "null reference");
        handler.postDelayed(flushRunnable, 300000L);
    }

    /**
     * Chooses sessionData in three steps. It keeps the in-memory data if isSessionValid accepts it
     * for sessionId; otherwise it tries the data restored from preferences; otherwise it creates
     * new data bound to sessionId. After that an event with reason 10, marked as resumed, is
     * always logged.
     */
    @Override
    public void onSessionResuming(sessions.Session session, String sessionId) {
        sessions.CastSession castSession = (sessions.CastSession) session;
        SessionAnalytics analytics = (SessionAnalytics) value;
        SharedPreferences preferences = analytics.preferences;
        if (analytics.isSessionValid(sessionId)) {
            SessionAnalytics.LOGGER.debug("Use the existing ApplicationAnalyticsSession if it is available and valid.");
            Objects.requireNonNull(analytics.sessionData, "null reference");
        } else {
            common.Logger logger = SessionData.LOGGER;
            SessionData restored = null;
            // The data is restored only when all five keys, from application_id to
            // receiver_session_id, are present. Missing any one, or having no preferences at all,
            // leaves restored null.
            if (preferences != null) {
                SessionData candidate = new SessionData();
                if (preferences.contains("application_id")) {
                    candidate.applicationId = preferences.getString("application_id", "");
                    if (preferences.contains("receiver_metrics_id")) {
                        candidate.receiverMetricsId = preferences.getString("receiver_metrics_id", "");
                        if (preferences.contains("analytics_session_id")) {
                            candidate.analyticsSessionId = preferences.getLong("analytics_session_id", 0L);
                            if (preferences.contains("event_sequence_number")) {
                                candidate.eventSequenceNumber = preferences.getInt("event_sequence_number", 0);
                                if (preferences.contains("receiver_session_id")) {
                                    candidate.receiverSessionId = preferences.getString("receiver_session_id", "");
                                    // These three fields are read without a contains check, so
                                    // they fall back to 0 or "" when absent.
                                    candidate.deviceCapabilities = preferences.getInt("device_capabilities", 0);
                                    candidate.deviceModelName = preferences.getString("device_model_name", "");
                                    candidate.startType = preferences.getInt("analytics_session_start_type", 0);
                                    restored = candidate;
                                }
                            }
                        }
                    }
                }
            }
            // Assigned even when restored is null, which drops whatever in-memory data failed
            // validation.
            analytics.sessionData = restored;
            if (analytics.isSessionValid(sessionId)) {
                SessionAnalytics.LOGGER.debug("Use the restored ApplicationAnalyticsSession if it is valid.");
                Objects.requireNonNull(analytics.sessionData, "null reference");
                // Moves the shared counter past the restored id. A restored id of 41 sets it to
                // 42.
                SessionData.sessionCounter = analytics.sessionData.analyticsSessionId + 1L;
            } else {
                SessionAnalytics.LOGGER.debug("The restored ApplicationAnalyticsSession is not valid, create a new one.");
                // The new data is created before the counter is incremented by one, and only
                // applicationId and receiverSessionId are filled in here.
                SessionData created = new SessionData();
                SessionData.sessionCounter += 1L;
                analytics.sessionData = created;
                created.applicationId = SessionAnalytics.currentApplicationId();
                analytics.sessionData.receiverSessionId = sessionId;
            }
        }
        Objects.requireNonNull(((SessionAnalytics) value).sessionData, "null reference");
        SessionAnalytics current = (SessionAnalytics) value;
        EventBuilder builder = current.eventFactory.newBuilder(current.sessionData);
        SessionInfoBuilder infoBuilder = SessionInfo.toBuilder(builder.getInfo());
        infoBuilder.setReason(10);
        builder.setInfo(infoBuilder.build());
        EventFactory.setResumed(builder, true);
        AnalyticsEvent event = builder.build();
        ((SessionAnalytics) value).eventLogger.log(event, 226);
    }

    /**
     * sessionData is dereferenced without a null check, so it must already exist, as after
     * onSessionStarting. The receiver session id is recorded before the event is built, so the
     * event carries it. After persisting, the flush is posted 300000 ms later, the same five
     * minutes used in onSessionResumed.
     */
    @Override
    public void onSessionStarted(sessions.Session session, String sessionId) {
        sessions.CastSession castSession = (sessions.CastSession) session;
        SessionAnalytics analytics = (SessionAnalytics) value;
        common.Logger logger = SessionAnalytics.LOGGER;
        analytics.checkSession(castSession);
        SessionAnalytics current = (SessionAnalytics) value;
        SessionData data = current.sessionData;
        data.receiverSessionId = sessionId;
        AnalyticsEvent event = current.eventFactory.newBuilder(data).build();
        ((SessionAnalytics) value).eventLogger.log(event, 222);
        SessionAnalytics.persist((SessionAnalytics) value);
        SessionAnalytics latest = (SessionAnalytics) value;
        Handler handler = latest.handler;
        Objects.requireNonNull(handler, "null reference");
        Runnable flushRunnable = latest.flushRunnable;
        Objects.requireNonNull(flushRunnable, "null reference");
        handler.postDelayed(flushRunnable, 300000L);
    }

    /**
     * The bitmap is handed over with the state value 3.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        images.ImageLoader loader = ((images.ImageLoader) value);
        common.Logger logger = images.ImageLoader.LOGGER;
        loader.setBitmap(bitmap, 3);
    }

    /**
     * num is taken as a start time in System.currentTimeMillis units, so the recorded duration is
     * the elapsed milliseconds. A start of 1000 read at 1250 records 250.
     */
    @Override
    public void onRequestSucceeded(int i, long num) {
        network.RequestMonitor impl = ((network.RequestMonitor) value);
        impl.stats.recordSuccess(i, System.currentTimeMillis() - num);
    }

    /**
     * Same elapsed-time calculation as onRequestSucceeded. The message goes to the last argument
     * and the three arguments before it are null.
     */
    @Override
    public void onRequestFailed(int i, long num, String m) {
        network.RequestMonitor impl = ((network.RequestMonitor) value);
        impl.stats.recordFailure(i, System.currentTimeMillis() - num, null, null, null, m);
    }

    /**
     * Kind 26 publishes through the ad-session bridge; any other kind casts value to a
     * MediaSession. In both paths verifyActive runs before anything is published, and this event
     * sends no payload.
     */
    public void firePause() {
        switch (kind) {
            case 26: {
                checks.SessionChecks.verifyActive((measure.AdSession) value);
                measurebridge.AdSessionBridge bridge = ((measure.AdSession) value).bridge;
                measureevents.AdEventPublisher.INSTANCE.publish(bridge.getView(), "pause", null);
                return;
            }
            default: {
                checks.SessionChecks.verifyActive((viewability.MediaSession) value);
                viewbridge.MediaSessionBridge bridge = ((viewability.MediaSession) value).bridge;
                viewevents.EventPublisher.INSTANCE.publish(bridge.getView(), "pause", null);
                return;
            }
        }
    }

    /**
     * Always takes the media-session path, whatever the kind, so an instance holding an AdSession
     * fails at the cast.
     */
    public void firePlayerStateChange(viewenums.PlayerState state) {
        checks.SessionChecks.verifyActive((viewability.MediaSession) value);
        JSONObject jSONObject = new JSONObject();
        viewjson.JsonUtils.put(jSONObject, "state", state);
        viewbridge.MediaSessionBridge bridge = ((viewability.MediaSession) value).bridge;
        viewevents.EventPublisher.INSTANCE.publish(bridge.getView(), "playerStateChange", jSONObject);
    }

    /**
     * Same two-way routing on kind as firePause, publishing "resume" with no payload.
     */
    public void fireResume() {
        switch (kind) {
            case 26: {
                checks.SessionChecks.verifyActive((measure.AdSession) value);
                measurebridge.AdSessionBridge bridge = ((measure.AdSession) value).bridge;
                measureevents.AdEventPublisher.INSTANCE.publish(bridge.getView(), "resume", null);
                return;
            }
            default: {
                checks.SessionChecks.verifyActive((viewability.MediaSession) value);
                viewbridge.MediaSessionBridge bridge = ((viewability.MediaSession) value).bridge;
                viewevents.EventPublisher.INSTANCE.publish(bridge.getView(), "resume", null);
                return;
            }
        }
    }

    /**
     * The stored value must be a DrmEvent and the listener a DrmListener; both are cast without
     * checks.
     */
    @Override
    public void sendTo(Object listener) {
        drmevents.DrmEvent event = (drmevents.DrmEvent) value;
        ((drmevents.DrmListener) listener).onDrmEvent(event);
    }

    /**
     * Each listener receives the same stored PlaybackState.
     */
    @Override
    public void dispatchTo(playback.Player.Listener listener) {
        listener.onChanged((playback.PlaybackState) value);
    }

    /**
     * For kind 21, names must be a List of file names to keep. A report file is deleted only when
     * its name is not in that list and its stored version differs from the current one, so either
     * condition keeps it. Every other kind ignores names and counts the latch down.
     */
    public void cleanUpFiles(Object names) {
        switch (kind) {
            case 21: {
                crashfiles.ReportFileStore store = ((crashfiles.ReportFileStore) value);
                List list = ((List) names);
                int currentVersion = store.versionSource.getVersion();
                for (File file : (ArrayList<File>) store.listReportFiles()) {
                    if (!list.contains(file.getName()) && crashfiles.ReportFileStore.readVersion(file, true) != currentVersion) {
                        crashfiles.ReportFileStore.deleteFile(file);
                    }
                }
                return;
            }
            default:
                ((CountDownLatch) value).countDown();
                return;
        }
    }

    /**
     * Repeats rounds until a round makes no progress. Each round recomputes the smallest next load
     * position, returns if none is left, and asks to continue every loader that is at that minimum
     * or already at or before j. With loaders at 100 and 200 and j of 150, only the first
     * continues. The result is true if any loader made progress in any round.
     */
    @Override
    public boolean continueLoading(long j) {
        boolean z = false;
        boolean z2;
        do {
            long next = getNextLoadPosition();
            if (next == Long.MIN_VALUE) {
                return z;
            }
            loading.Loader[] loaders = ((loading.Loader[]) value);
            z2 = false;
            for (loading.Loader loader : loaders) {
                long position = loader.getNextLoadPosition();
                if (position == next || (position != Long.MIN_VALUE && position <= j)) {
                    z2 |= loader.continueLoading(j);
                }
            }
            z |= z2;
        } while (z2);
        return z;
    }

    /**
     * Returns AbsentValue unless the build type is eng or userdebug and the tags contain dev-keys
     * or test-keys. Only then is the overrides file read. The result is AbsentValue when the file
     * is missing and a PresentValue of FlagOverrides when it was parsed.
     */
    @Override
    public Object get() {
        Context context = ((Context) value);
        Object sharedFlags = FlagStore.SHARED;
        String type = Build.TYPE;
        String tags = Build.TAGS;
        OptionalValue result;
        if (!type.equals("eng") && !type.equals("userdebug") || (!tags.contains("dev-keys") && !tags.contains("test-keys"))) {
            result = AbsentValue.INSTANCE;
        } else {
            // When supported, reading moves to device-protected storage so the file is found in
            // the same place whether or not the user has unlocked the device.
            if (Platform.supportsDeviceProtectedStorage() && !context.isDeviceProtectedStorage()) {
                context = context.createDeviceProtectedStorageContext();
            }
            // The policy saved here is the one from before both relaxations. The finally block
            // restores it, even though allowThreadDiskWrites returned a policy that is ignored.
            StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();
            try {
                StrictMode.allowThreadDiskWrites();
                OptionalValue fileResult;
                File file;
                try {
                    // If getDir throws, the error is logged and the file is treated as missing, so
                    // get returns AbsentValue instead of failing.
                    file = new File(context.getDir("phenotype_hermetic", 0), "overrides.txt");
                } catch (RuntimeException e) {
                    Log.e("HermeticFileOverrides", "no data dir", e);
                    file = null;
                }
                if (file != null && file.exists()) {
                    fileResult = new PresentValue<>(file);
                } else {
                    fileResult = AbsentValue.INSTANCE;
                }
                if (fileResult.isPresent()) {
                    File overridesFile = (File) fileResult.get();
                    FlagOverrides overrides;
                    try {
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(overridesFile)));
                        try {
                            HashMap<String, Map<String, String>> hashMap = new HashMap<>();
                            HashMap<String, String> decodedValues = new HashMap<>();
                            String line;
                            while ((line = bufferedReader.readLine()) != null) {
                                // The limit of 3 splits at the first two spaces only, so the value
                                // may contain spaces: "ns flag a b" gives ns, flag and "a b". A
                                // line with fewer parts, including an empty line, is logged and
                                // skipped.
                                String[] split = line.split(" ", 3);
                                if (split.length != 3) {
                                    Log.e("HermeticFileOverrides",
                                            line.length() != 0 ? "Invalid: ".concat(line) : new String("Invalid: "));
                                    continue;
                                }
                                String namespace = new String(split[0]);
                                // The flag name and value are percent-decoded with Uri.decode; the
                                // namespace is used as written.
                                String flagName = Uri.decode(new String(split[1]));
                                // Decoded values are cached by their raw text, so a value repeated
                                // across lines is decoded only once.
                                String flagValue = decodedValues.get(split[2]);
                                if (flagValue == null) {
                                    String rawValue = new String(split[2]);
                                    flagValue = Uri.decode(rawValue);
                                    // long decoded values are only cached when decoding left them unchanged
                                    if (flagValue.length() < 1024 || flagValue == rawValue) {
                                        decodedValues.put(rawValue, flagValue);
                                    }
                                }
                                // A later line with the same namespace and flag name overwrites
                                // the earlier value.
                                if (!hashMap.containsKey(namespace)) {
                                    hashMap.put(namespace, new HashMap<>());
                                }
                                hashMap.get(namespace).put(flagName, flagValue);
                            }
                            String path = overridesFile.toString();
                            Log.i("HermeticFileOverrides",
                                    new StringBuilder(path.length() + 7).append("Parsed ").append(path).toString());
                            overrides = new FlagOverrides(hashMap);
                        } catch (Throwable exception) {
                            // Closes the reader and then rethrows the original error. A failure
                            // while closing is swallowed so it cannot hide that error.
                            try {
                                bufferedReader.close();
                            } catch (Throwable closeException) {
                            }
                            throw exception;
                        }
                        bufferedReader.close();
                    } catch (IOException ex) {
                        // Read failures become unchecked, so get never throws IOException.
                        throw new RuntimeException(ex);
                    }
                    // An existing file with no valid lines still yields a present, empty set of
                    // overrides.
                    result = new PresentValue<>(overrides);
                } else {
                    result = AbsentValue.INSTANCE;
                }
            } finally {
                StrictMode.setThreadPolicy(threadPolicy);
            }
        }
        return result;
    }

    /**
     * Same two-way routing on kind as firePause, publishing "firstQuartile" with no payload.
     */
    public void fireFirstQuartile() {
        switch (kind) {
            case 26: {
                checks.SessionChecks.verifyActive((measure.AdSession) value);
                measurebridge.AdSessionBridge bridge = ((measure.AdSession) value).bridge;
                measureevents.AdEventPublisher.INSTANCE.publish(bridge.getView(), "firstQuartile", null);
                return;
            }
            default: {
                checks.SessionChecks.verifyActive((viewability.MediaSession) value);
                viewbridge.MediaSessionBridge bridge = ((viewability.MediaSession) value).bridge;
                viewevents.EventPublisher.INSTANCE.publish(bridge.getView(), "firstQuartile", null);
                return;
            }
        }
    }

    /**
     * Same two-way routing on kind as firePause, publishing "bufferStart" with no payload.
     */
    public void fireBufferStart() {
        switch (kind) {
            case 26: {
                checks.SessionChecks.verifyActive((measure.AdSession) value);
                measurebridge.AdSessionBridge bridge = ((measure.AdSession) value).bridge;
                measureevents.AdEventPublisher.INSTANCE.publish(bridge.getView(), "bufferStart", null);
                return;
            }
            default: {
                checks.SessionChecks.verifyActive((viewability.MediaSession) value);
                viewbridge.MediaSessionBridge bridge = ((viewability.MediaSession) value).bridge;
                viewevents.EventPublisher.INSTANCE.publish(bridge.getView(), "bufferStart", null);
                return;
            }
        }
    }

    /**
     * Always takes the ad-session path, so value must be an AdSession.
     */
    public void fireAdUserInteraction(measureenums.InteractionType interactionType) {
        checks.SessionChecks.verifyActive((measure.AdSession) value);
        JSONObject jSONObject = new JSONObject();
        measurejson.JsonUtils.put(jSONObject, "interactionType", interactionType);
        measurebridge.AdSessionBridge bridge = ((measure.AdSession) value).bridge;
        measureevents.AdEventPublisher.INSTANCE.publish(bridge.getView(), "adUserInteraction", jSONObject);
    }

    /**
     * Same two-way routing on kind as firePause, publishing "midpoint" with no payload.
     */
    public void fireMidpoint() {
        switch (kind) {
            case 26: {
                checks.SessionChecks.verifyActive((measure.AdSession) value);
                measurebridge.AdSessionBridge bridge = ((measure.AdSession) value).bridge;
                measureevents.AdEventPublisher.INSTANCE.publish(bridge.getView(), "midpoint", null);
                return;
            }
            default: {
                checks.SessionChecks.verifyActive((viewability.MediaSession) value);
                viewbridge.MediaSessionBridge bridge = ((viewability.MediaSession) value).bridge;
                viewevents.EventPublisher.INSTANCE.publish(bridge.getView(), "midpoint", null);
                return;
            }
        }
    }

    /**
     * Duration and volume are checked before the session, so bad values throw
     * IllegalArgumentException even when the session is not active. The payload also carries the
     * current device volume, read from the matching DeviceVolume singleton.
     */
    public void fireStart(float duration, float mediaPlayerVolume) {
        switch (kind) {
            case 26: {
                validateMediaDuration(duration);
                validateMediaVolume(mediaPlayerVolume);
                checks.SessionChecks.verifyActive((measure.AdSession) value);
                JSONObject jSONObject = new JSONObject();
                measurejson.JsonUtils.put(jSONObject, "duration", duration);
                measurejson.JsonUtils.put(jSONObject, "mediaPlayerVolume", mediaPlayerVolume);
                measurejson.JsonUtils.put(jSONObject, "deviceVolume", measureevents.DeviceVolume.getInstance().volume);
                measurebridge.AdSessionBridge bridge = ((measure.AdSession) value).bridge;
                measureevents.AdEventPublisher.INSTANCE.publish(bridge.getView(), "start", jSONObject);
                return;
            }
            default: {
                validatePlayerDuration(duration);
                validatePlayerVolume(mediaPlayerVolume);
                checks.SessionChecks.verifyActive((viewability.MediaSession) value);
                JSONObject jSONObject2 = new JSONObject();
                viewjson.JsonUtils.put(jSONObject2, "duration", duration);
                viewjson.JsonUtils.put(jSONObject2, "mediaPlayerVolume", mediaPlayerVolume);
                viewjson.JsonUtils.put(jSONObject2, "deviceVolume", viewevents.DeviceVolume.getInstance().volume);
                viewbridge.MediaSessionBridge bridge = ((viewability.MediaSession) value).bridge;
                viewevents.EventPublisher.INSTANCE.publish(bridge.getView(), "start", jSONObject2);
                return;
            }
        }
    }

    /**
     * Same rule as validateMediaDuration, used on the media-session path.
     */
    public void validatePlayerDuration(float duration) {
        if (duration <= 0.0F) {
            throw new IllegalArgumentException("Invalid Media duration");
        }
    }

    /**
     * Same inclusive 0 to 1 range as validateMediaVolume.
     */
    public void validatePlayerVolume(float volume) {
        if (volume < 0.0F || volume > 1.0F) {
            throw new IllegalArgumentException("Invalid Media volume");
        }
    }

    /**
     * Same two-way routing on kind as firePause, publishing "skipped" with no payload.
     */
    public void fireSkipped() {
        switch (kind) {
            case 26: {
                checks.SessionChecks.verifyActive((measure.AdSession) value);
                measurebridge.AdSessionBridge bridge = ((measure.AdSession) value).bridge;
                measureevents.AdEventPublisher.INSTANCE.publish(bridge.getView(), "skipped", null);
                return;
            }
            default: {
                checks.SessionChecks.verifyActive((viewability.MediaSession) value);
                viewbridge.MediaSessionBridge bridge = ((viewability.MediaSession) value).bridge;
                viewevents.EventPublisher.INSTANCE.publish(bridge.getView(), "skipped", null);
                return;
            }
        }
    }

    /**
     * Paths are split on "/" and the first segment is skipped, so they are expected to start with
     * a slash. "/a/b" returns the JSON value at a.b converted to text; the number 5 becomes "5". A
     * trailing slash, a path with no slash, a missing key or a non-object step on the way all give
     * defaultValue; the JSON errors are also logged.
     */
    @Override
    public String getString(String path, String defaultValue) {
        if (path.endsWith("/")) {
            return defaultValue;
        } else {
            String[] arr = path.split("/");
            try {
                JSONObject pathJsonObject = ((JSONObject) value);
                for (int i = 1; i < arr.length; i++) {
                    if (i == arr.length - 1) {
                        return pathJsonObject.get(arr[i]).toString();
                    }
                    pathJsonObject = pathJsonObject.getJSONObject(arr[i]);
                }
            } catch (JSONException e) {
                Log.e("InputStreamReader", "JSONException when reading 'path': " + path);
            }
            return defaultValue;
        }
    }

    /**
     * Kind 12 writes the options into a parcel, sends a one-way transaction 18 and then an empty
     * one-way transaction 17. It completes the task with null at once, without waiting for the
     * service. Every other kind uses the synchronous app-set call below.
     */
    @Override
    public void accept(Object ex, Object body) throws RemoteException {
        switch (kind) {
            case 12: {
                castoptions.OptionsSender sender = ((castoptions.OptionsSender) value);
                clients.BaseClient client = ((common.ServiceClient) ex);
                tasks.TaskCompletionSource taskSource = ((tasks.TaskCompletionSource) body);
                castcore.BaseProxy proxy = (common.ServiceProxy) client.getService();
                castoptions.CastOptionsData options = sender.options;
                Parcel data = proxy.obtainData();
                castcore.ParcelUtils.writeParcelable(data, options);
                proxy.transactOneway(18, data);
                castcore.BaseProxy secondProxy = (common.ServiceProxy) client.getService();
                secondProxy.transactOneway(17, secondProxy.obtainData());
                taskSource.setResult(null);
                return;
            }
            default: {
                appsetid.AppSetIdClient appSetClient = ((appsetid.AppSetIdClient) value);
                clients.BaseClient client = ((appsetid.AppSetServiceClient) ex);
                tasks.TaskCompletionSource taskSource = ((tasks.TaskCompletionSource) body);
                appsetid.AppSetServiceProxy service = (appsetid.AppSetServiceProxy) client.getService();
                // The int 1 written before the request is the usual marker that a non-null
                // parcelable follows. The callback binder wraps taskSource, so the task is
                // completed through the callback rather than here.
                zza request = new zza(null, null);
                appsetid.AppSetIdCallback callback = new appsetid.AppSetIdCallback(taskSource);
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(service.descriptor);
                int flag = appsetid.ParcelCodec.FLAG;
                data.writeInt(1);
                request.writeToParcel(data, 0);
                data.writeStrongBinder(callback);
                Parcel reply = Parcel.obtain();
                try {
                    // A synchronous transact with flags 0. readException rethrows an exception the
                    // remote side reported, and both parcels are recycled in finally whether or
                    // not it succeeds.
                    service.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return;
            }
        }
    }

    /**
     * The volume is validated before the session check, so 1.2 is rejected even on an inactive
     * session. The payload pairs the player volume with the current device volume.
     */
    public void fireVolumeChange(float volume) {
        switch (kind) {
            case 26: {
                validateMediaVolume(volume);
                checks.SessionChecks.verifyActive((measure.AdSession) value);
                JSONObject jSONObject = new JSONObject();
                measurejson.JsonUtils.put(jSONObject, "mediaPlayerVolume", volume);
                measurejson.JsonUtils.put(jSONObject, "deviceVolume", measureevents.DeviceVolume.getInstance().volume);
                measurebridge.AdSessionBridge bridge = ((measure.AdSession) value).bridge;
                measureevents.AdEventPublisher.INSTANCE.publish(bridge.getView(), "volumeChange", jSONObject);
                return;
            }
            default: {
                validatePlayerVolume(volume);
                checks.SessionChecks.verifyActive((viewability.MediaSession) value);
                JSONObject jSONObject2 = new JSONObject();
                viewjson.JsonUtils.put(jSONObject2, "mediaPlayerVolume", volume);
                viewjson.JsonUtils.put(jSONObject2, "deviceVolume", viewevents.DeviceVolume.getInstance().volume);
                viewbridge.MediaSessionBridge bridge = ((viewability.MediaSession) value).bridge;
                viewevents.EventPublisher.INSTANCE.publish(bridge.getView(), "volumeChange", jSONObject2);
                return;
            }
        }
    }

    /**
     * Same two-way routing on kind as firePause, publishing "thirdQuartile" with no payload.
     */
    public void fireThirdQuartile() {
        switch (kind) {
            case 26: {
                checks.SessionChecks.verifyActive((measure.AdSession) value);
                measurebridge.AdSessionBridge bridge = ((measure.AdSession) value).bridge;
                measureevents.AdEventPublisher.INSTANCE.publish(bridge.getView(), "thirdQuartile", null);
                return;
            }
            default: {
                checks.SessionChecks.verifyActive((viewability.MediaSession) value);
                viewbridge.MediaSessionBridge bridge = ((viewability.MediaSession) value).bridge;
                viewevents.EventPublisher.INSTANCE.publish(bridge.getView(), "thirdQuartile", null);
                return;
            }
        }
    }

    /**
     * The channel comes from logLevel minus 1: level 1 gives debug, 2 the error channels, 4 info,
     * 5 the warning channels, and any other level, 3 included, verbose. For errors and warnings,
     * includeCallingPackage picks the service channel; otherwise forwardToDeviceLog false picks
     * the internal channel and true the plain one. Level 5 with false and true gives warningLog.
     */
    public void sendLogMessage(int logLevel, String message, List<String> args, boolean includeCallingPackage, boolean forwardToDeviceLog) {
        LogChannel channel;
        switch (logLevel - 1) {
            case 0:
                channel = ((MeasurementService) ((ServiceComponent) value).host).getLog().debugLog;
                break;
            case 1:
                if (includeCallingPackage) {
                    channel = ((MeasurementService) ((ServiceComponent) value).host).getLog().serviceErrorLog;
                } else if (!forwardToDeviceLog) {
                    channel = ((MeasurementService) ((ServiceComponent) value).host).getLog().internalErrorLog;
                } else {
                    channel = ((MeasurementService) ((ServiceComponent) value).host).getLog().errorLog;
                }
                break;
            case 3:
                channel = ((MeasurementService) ((ServiceComponent) value).host).getLog().infoLog;
                break;
            case 4:
                if (includeCallingPackage) {
                    channel = ((MeasurementService) ((ServiceComponent) value).host).getLog().serviceWarningLog;
                } else if (!forwardToDeviceLog) {
                    channel = ((MeasurementService) ((ServiceComponent) value).host).getLog().internalWarningLog;
                } else {
                    channel = ((MeasurementService) ((ServiceComponent) value).host).getLog().warningLog;
                }
                break;
            default:
                channel = ((MeasurementService) ((ServiceComponent) value).host).getLog().verboseLog;
        }
        // One to three arguments use the matching overload. Zero or more than three log only the
        // message, so a fourth argument and beyond are dropped.
        int size = args.size();
        if (size == 1) {
            channel.logOne(message, args.get(0));
        } else if (size == 2) {
            channel.logTwo(message, args.get(0), args.get(1));
        } else if (size != 3) {
            channel.log(message);
        } else {
            channel.logThree(message, args.get(0), args.get(1), args.get(2));
        }
    }

    /**
     * value must be the MeasurementService from kind 18.
     */
    public void verifyOnScheduler() {
        ((MeasurementService) value).getScheduler().checkOnThread();
    }

    public void verifyOffScheduler() {
        ((MeasurementService) value).getScheduler().checkOffThread();
    }

    /**
     * Same two-way routing on kind as firePause, publishing "bufferFinish" with no payload.
     */
    public void fireBufferFinish() {
        switch (kind) {
            case 26: {
                checks.SessionChecks.verifyActive((measure.AdSession) value);
                measurebridge.AdSessionBridge bridge = ((measure.AdSession) value).bridge;
                measureevents.AdEventPublisher.INSTANCE.publish(bridge.getView(), "bufferFinish", null);
                return;
            }
            default: {
                checks.SessionChecks.verifyActive((viewability.MediaSession) value);
                viewbridge.MediaSessionBridge bridge = ((viewability.MediaSession) value).bridge;
                viewevents.EventPublisher.INSTANCE.publish(bridge.getView(), "bufferFinish", null);
                return;
            }
        }
    }

    /**
     * Same two-way routing on kind as firePause, publishing "complete" with no payload.
     */
    public void fireComplete() {
        switch (kind) {
            case 26: {
                checks.SessionChecks.verifyActive((measure.AdSession) value);
                measurebridge.AdSessionBridge bridge = ((measure.AdSession) value).bridge;
                measureevents.AdEventPublisher.INSTANCE.publish(bridge.getView(), "complete", null);
                return;
            }
            default: {
                checks.SessionChecks.verifyActive((viewability.MediaSession) value);
                viewbridge.MediaSessionBridge bridge = ((viewability.MediaSession) value).bridge;
                viewevents.EventPublisher.INSTANCE.publish(bridge.getView(), "complete", null);
                return;
            }
        }
    }

    /**
     * A settings_version of 3 selects the current parser and any other version the legacy one. A
     * missing version throws JSONException. value must hold the TimeProvider from kind 24.
     */
    public model.Settings parseSettings(JSONObject settingsJsonObject) throws JSONException {
        int i = settingsJsonObject.getInt("settings_version");
        return (i != 3 ? new LegacySettingsParser(6) : new parsing.CurrentSettingsParser(5)).parse((clock.TimeProvider) this.value, settingsJsonObject);
    }

    /**
     * Builds an object with keys name and parameters, copying every extra under its own key.
     * extras must be non-null. Name "purchase" with extra value=5 gives name "purchase" and
     * parameters containing value 5.
     */
    public static String toEventJson(String name, Bundle extras) throws JSONException {
        JSONObject parameters = new JSONObject();
        Iterator<String> it = extras.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            parameters.put(key, extras.get(key));
        }

        JSONObject root = new JSONObject();
        root.put("name", name);
        root.put("parameters", parameters);
        return root.toString();
    }

    /**
     * Static and shared by all instances. sharedMetrics must be assigned before
     * applyDisplayMetrics runs, and the base fields hold the values the step percentages are
     * applied to.
     */
    public static DisplayMetrics sharedMetrics;
    public static int scaledDensityStep;
    public static int densityStep;
    public static float densityBase;
    public static int dpiBase;
    public static float scaledDensityBase;

    /**
     * Maps the step to a percentage. Step 1 and any step not listed fall back to 100, meaning no
     * change; step 3 gives 134.
     */
    public static int getDensityScale() {
        switch (densityStep) {
            case 0:
                return 83;
            case 2:
                return 117;
            case 3:
                return 134;
            case 4:
                return 151;
            case 5:
                return 159;
            case 6:
                return 66;
        }
        return 100;
    }

    /**
     * Same table as getDensityScale, but driven by scaledDensityStep so text scaling can differ
     * from density.
     */
    public static int getScaledDensityScale() {
        switch (scaledDensityStep) {
            case 0:
                return 83;
            case 2:
                return 117;
            case 3:
                return 134;
            case 4:
                return 151;
            case 5:
                return 159;
            case 6:
                return 66;
        }
        return 100;
    }

    /**
     * With densityBase 2.0 and densityStep 2, density becomes 2.0 * 117 / 100 = 2.34. densityDpi
     * uses integer division, so dpiBase 320 gives 117 * 320 / 100 = 374, truncated. The result is
     * then copied over the context's own resource metrics.
     */
    public static void applyDisplayMetrics(Context context) {
        sharedMetrics.scaledDensity = scaledDensityBase * getScaledDensityScale() / 100f;
        sharedMetrics.density = densityBase * getDensityScale() / 100f;
        sharedMetrics.densityDpi = getDensityScale() * dpiBase / 100;
        context.getResources().getDisplayMetrics().setTo(sharedMetrics);
    }

    /**
     * The string is encoded as UTF-8 and gzip-compressed here, so the body sent is the compressed
     * form of the text given. The method returns the HTTP status code.
     */
    public int postCompressedJson(String compressedJson) throws IOException {
        HttpURLConnection uploadConnection = null;
        GZIPOutputStream gzipper = null;
        DataOutputStream upload = null;
        boolean uploadSucceeded = false;

        try {
            uploadConnection = (HttpURLConnection) ((URL) value).openConnection();

            uploadConnection.setRequestMethod("POST");
            uploadConnection.setRequestProperty("Content-Encoding", "gzip");
            uploadConnection.setRequestProperty("Content-Type", "application/json");
            uploadConnection.setDoInput(true);

            gzipper = new GZIPOutputStream(uploadConnection.getOutputStream());
            upload = new DataOutputStream(gzipper);
            upload.write(compressedJson.getBytes(Charset.forName("UTF-8")));
            // Closing the chain before asking for the status finishes the gzip trailer and sends
            // the whole body first.
            upload.close();

            uploadSucceeded = true;
            return uploadConnection.getResponseCode();
        } finally {
            // On success upload has already been closed, so it is closed here only after an early
            // failure.
            if (upload != null && !uploadSucceeded) {
                upload.close();
            }

            if (gzipper != null) {
                gzipper.close();
            }

            if (uploadConnection != null) {
                // On an error status there is no response stream; the status and any earlier
                // error still stand, and the connection is released.
                try {
                    if (uploadConnection.getInputStream() != null) {
                        uploadConnection.getInputStream().close();
                    }
                } catch (IOException e) {
                }

                // Always runs once a connection was opened, whether the upload succeeded or threw.
                uploadConnection.disconnect();
            }
        }
    }

    /**
     * Never returns null. A null stream gives an empty object without logging; a read or parse
     * failure logs which of the two happened and also gives an empty object.
     */
    public JSONObject readJsonConfig(InputStream config) {
        String errorMessage = "IOException";
        if (config != null) {
            try {
                return new JSONObject(configuration.StreamUtils.readString(config, "UTF-8"));
            } catch (IOException ex) {
                errorMessage = "IOException";
            } catch (JSONException ex) {
                errorMessage = "JSONException";
            }
            Log.e("InputStreamReader", errorMessage + " when reading the 'Config' from InputStream.");
        }
        return new JSONObject();
    }

    /**
     * Kind 25 prints only the hash of the config's JSON text, not its contents. Every other kind
     * falls back to Object.toString.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 25: {
                return new StringBuilder("InputStreamReader{config=")
                        .append(((JSONObject) value).toString().hashCode()).append('}').toString();
            }
        }
        return super.toString();
    }
}
