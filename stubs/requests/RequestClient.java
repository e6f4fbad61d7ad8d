// Stand-in for a Play services internal (a request client): only the members the app's files call.
package requests;

import errors.StatusError;

import tasks.TaskCompletionSource;

public class RequestClient {
    public final Object lock = new Object();
    public TaskCompletionSource pendingResult;

    public static StatusError errorFor(int code) {
        return new StatusError();
    }

    public void ensureReady() {
    }
}
