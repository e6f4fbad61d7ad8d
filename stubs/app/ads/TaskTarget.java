// Stand-in for an AdMob SDK internal (a task target): only the members the app's files call.
package app.ads;

public class TaskTarget {
}
