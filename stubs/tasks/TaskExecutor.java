// Stand-in for a WorkManager internal (its task executor; WorkManager is not on the classpath): only the members the app's files call.
package tasks;

public interface TaskExecutor {
}
