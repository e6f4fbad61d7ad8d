/*
 * Gathers signals for an ad session and publishes them as JSON, using a JavaScript-enabled
 * WebView. initWebView creates the WebView, wraps it in viewRef and records the time setup
 * finished. destroyWebView clears that reference, schedules the real destruction on a delay, and
 * drops the field. reportSignals copies the session's signals into a JSON object and hands it to
 * publish.
 */
package app.ads;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class SignalCollector extends SessionPublisher {
    public WebView webView;
    public final Map<String, Signal> loadedSignals;
    public Long startNanos = null;

    public SignalCollector(Map loadedSignals) {
        super(1);
        this.loadedSignals = loadedSignals;
    }

    @Override
    public final void initWebView() {
        WebView wv = new WebView(AppContextHolder.instance.context);
        this.webView = wv;
        wv.getSettings().setJavaScriptEnabled(true);
        viewRef = new WebViewRef(webView, 0);
        WebView wv2 = webView;
        if (wv2 != null && !TextUtils.isEmpty(null)) {
            wv2.loadUrl("javascript: null");
        }
        Iterator<String> it = loadedSignals.keySet().iterator();
        if (it.hasNext()) {
            String key = it.next();
            Signal signal = loadedSignals.get(key);
            throw null;
        }
        // Recorded last, so destroyWebView measures elapsed time from the end of setup.
        startNanos = System.nanoTime();
    }

    @Override
    public final void destroyWebView() {
        ((WebViewRef) viewRef).clear();
        // Example: setup 1500 ms ago gives max(2500, 2000) = 2500 ms. Setup 3000 ms ago gives
        // max(1000, 2000) = 2000 ms. With no start time, elapsed counts as 4000, so the delay is
        // 2000 ms.
        long elapsed = startNanos == null ? 4000L
                : TimeUnit.MILLISECONDS.convert(System.nanoTime() - startNanos, TimeUnit.NANOSECONDS);
        // the WebView is released no sooner than 2 s from now and otherwise 4 s after it was set up
        new Handler()
                .postDelayed(new cleanup.WebViewDestroyer(this), Math.max(4000 - elapsed, 2000L));
        // new Handler() above binds to the calling thread's Looper, so this method must run on a
        // thread that has one.
        webView = null;
    }

    @Override
    public final void reportSignals(AdSession event, SessionParams params) {
        JSONObject obj = new JSONObject();
        Map<String, Signal> signals = Collections.unmodifiableMap((Map<String, Signal>) params.signals);
        for (String key : signals.keySet()) {
            // Each signal goes into the JSON under its own map key.
            JsonUtil.putSignal(obj, key, signals.get(key));
        }
        publish(event, params, obj);
    }
}
