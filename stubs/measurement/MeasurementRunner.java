// Stand-in for an Analytics measurement SDK internal (runner): only the members the app's files call.
package measurement;

public class MeasurementRunner {
}
