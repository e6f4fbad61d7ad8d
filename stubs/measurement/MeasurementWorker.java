// Stand-in for an Analytics measurement SDK internal (worker): only the members the app's files call.
package measurement;

public class MeasurementWorker {
}
