// Stand-in for a Play services App Set ID internal (the result callback binder): only the members the app's files call.
package appsetid;

import android.os.Binder;

import tasks.TaskCompletionSource;

public class AppSetIdCallback extends Binder {
    public AppSetIdCallback(TaskCompletionSource taskSource) {
    }
}
