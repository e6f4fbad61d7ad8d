// Stand-in for a WorkManager internal (storage-not-low constraint tracker; WorkManager is not on the classpath): only the members the app's files call.
package app.fragments;

import android.content.Context;

import tasks.TaskExecutor;

public class StorageNotLowTracker {
    public StorageNotLowTracker(Context context, TaskExecutor taskExecutor) {
    }
}
