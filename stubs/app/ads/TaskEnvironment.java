// Stand-in for an AdMob SDK internal (a signal task's environment): only the members the app's files call.
package app.ads;

public class TaskEnvironment {
}
