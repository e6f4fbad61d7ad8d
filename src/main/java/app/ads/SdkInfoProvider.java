/*
 * Builds a fetcher that gets SDK constants by calling a named JavaScript function in a JS engine
 * created for the application context.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcgz;

import java.util.Objects;

public final class SdkInfoProvider implements Provider<SdkConstantsFetcher> {
    public final Lazy<Context> contextProvider;

    public SdkInfoProvider(Lazy<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final SdkConstantsFetcher get() {
        // The cast requires an ApplicationContextModule; any other Lazy implementation throws
        // ClassCastException here.
        Context context = ((ApplicationContextModule) contextProvider).getContext();
        runtime.AdsRuntime app = runtime.AdsRuntime.instance;
        JsEngineHandle bundle = app.jsEngineFactory.create(context, zzcgz.m());
        convert.Converter input = SdkConstantsConverters.converter;
        Objects.requireNonNull(bundle);
        JsEngineHandle settings = app.jsEngineFactory.create(context, zzcgz.m());
        // One converter serves as both the request converter and the response converter for this
        // call.
        JsRpcCall requestFuture = new JsRpcCall<>(settings.engine, "google.afma.sdkConstants.getSdkConstants", input, input);
        return new JsSdkConstantsFetcher(context, requestFuture);
    }
}
