// Stand-in for a Crashlytics internal (obfuscated sb.y_2, a report with its session id): only the members the app's files call.
package sb;

public class y_2 {
}
