// Stand-in for a Play services Tasks internal (failure listener): only the members the app's files call.
package tasks;

public interface FailureListener {
    void onFailure(Exception exc);
}
