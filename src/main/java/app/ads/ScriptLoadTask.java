/*
 * Background task that loads scripts for a key and a key list into a cache, then posts a
 * completion to the main thread.
 */
package app.ads;

public final class ScriptLoadTask extends util.BackgroundTask {
    public final ScriptRequest request;
    public final ScriptCache cache;
    public final String key;
    public final String[] keys;

    public ScriptLoadTask(ScriptRequest request, ScriptCache cache, String key, String[] keys) {
        this.request = request;
        this.cache = cache;
        this.key = key;
        this.keys = keys;
        // The task adds itself to the runtime's task registry as soon as it is constructed.
        runtime.AdsRuntime.instance.taskRegistry.tasks.add(this);
    }

    @Override
    public final void execute() {
        try {
            cache.load(key, keys);
        } finally {
            // Posted in finally, so completion reaches the main thread even when load throws.
            util.MainThread.handler.post(new TaskCompletion(this));
        }
    }

    @Override
    public final PendingResult<?> startAsync() {
        // Uses the shared background executor only when the flag is on and the cache is a WebView
        // cache; otherwise the superclass decides how to run.
        if (ClientSettings.instance.flags.get(Flags.asyncScriptLoading).booleanValue() && cache instanceof WebViewScriptCache) {
            TaskExecutor executor = AdExecutors.background;
            return ((ListeningTaskExecutor) executor).submit(new tasks.TaskCallable(this));
        }
        return super.startAsync();
    }
}
