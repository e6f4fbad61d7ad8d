// Stand-in for a WorkManager internal (battery charging constraint tracker; WorkManager is not on the classpath): only the members the app's files call.
package app.fragments;

import android.content.Context;

import tasks.TaskExecutor;

public class BatteryChargingTracker {
    public BatteryChargingTracker(Context context, TaskExecutor taskExecutor) {
    }
}
