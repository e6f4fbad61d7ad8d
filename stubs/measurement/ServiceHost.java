// Stand-in for an Analytics measurement SDK internal (service host): only the members the app's files call.
package measurement;

import android.content.Context;

public interface ServiceHost {
    Context getContext();

    reports.ReportStore getReportStore();

    time.Clock getClock();

    EventLog getLog();

    Scheduler getScheduler();
}
