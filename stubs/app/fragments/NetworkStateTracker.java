// Stand-in for a WorkManager internal (network state constraint tracker; WorkManager is not on the classpath): only the members the app's files call.
package app.fragments;

import android.content.Context;

import tasks.TaskExecutor;

public class NetworkStateTracker {
    public NetworkStateTracker(Context context, TaskExecutor taskExecutor) {
    }
}
