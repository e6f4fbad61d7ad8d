// Stand-in for an Analytics measurement SDK internal (holds the measurement service): only the members the app's files call.
package measurement;

public class ServiceHolder {
    public MeasurementService service;
}
