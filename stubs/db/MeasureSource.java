// Stand-in for an ads SDK internal (a measure source): only the members the app's files call.
package db;

public class MeasureSource {
}
