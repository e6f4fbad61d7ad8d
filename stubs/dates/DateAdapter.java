// Stand-in for a Play services internal (a date adapter): only the members the app's files call.
package dates;

public class DateAdapter {
}
