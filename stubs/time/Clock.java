// Stand-in for a Play services internal (clock): only the members the app's files call.
package time;

public class Clock {
}
