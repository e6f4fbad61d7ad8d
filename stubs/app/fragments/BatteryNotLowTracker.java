// Stand-in for a WorkManager internal (battery-not-low constraint tracker; WorkManager is not on the classpath): only the members the app's files call.
package app.fragments;

import android.content.Context;

import tasks.TaskExecutor;

public class BatteryNotLowTracker {
    public BatteryNotLowTracker(Context context, TaskExecutor taskExecutor) {
    }
}
