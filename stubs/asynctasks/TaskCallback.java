// Stand-in for a Play services Tasks internal (a failure listener): only the members the app's files call.
package asynctasks;

public interface TaskCallback {
    void onFailure(Exception exception);
}
