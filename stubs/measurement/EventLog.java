// Stand-in for an Analytics measurement SDK internal (its log): only the members the app's files call.
package measurement;

public class EventLog {
    public LogChannel debugLog;
    public LogChannel errorLog;
    public LogChannel serviceErrorLog;
    public LogChannel internalErrorLog;
    public LogChannel warningLog;
    public LogChannel serviceWarningLog;
    public LogChannel internalWarningLog;
    public LogChannel infoLog;
    public LogChannel verboseLog;
}
