// Stand-in for a Play services internal (a result callback binder): only the members the app's files call.
package client;

import android.os.Binder;

import tasks.TaskCompletionSource;

public class ResultCallbackStub extends Binder {
    public ResultCallbackStub(TaskCompletionSource taskSource, int kind) {
    }
}
