// Stand-in for an Analytics measurement SDK internal (the service): only the members the app's files call.
package measurement;

import android.content.Context;

import com.google.android.gms.measurement.internal.zzp;

public class MeasurementService {
    public Context context;

    public EventLog getLog() {
        return new EventLog();
    }

    public EventLog getLogger() {
        return new EventLog();
    }

    public Scheduler getScheduler() {
        return new Scheduler();
    }

    public void prepare() {
    }

    public void checkInitialized() {
    }

    public void handleLaunch(zzp launchData) {
    }
}
