// Stand-in for an Analytics measurement SDK internal (report store): only the members the app's files call.
package reports;

public class ReportStore {
}
