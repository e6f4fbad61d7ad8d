// Stand-in for an Analytics measurement SDK internal (the service): only the members the app's files call.
package measurement;

public class MeasurementService {
    public EventLog getLog() {
        return new EventLog();
    }

    public Scheduler getScheduler() {
        return new Scheduler();
    }
}
