// Stand-in for a Cast SDK internal (obfuscated n8.s_2, a result callback binder): only the members the app's files call.
package n8;

import android.os.Binder;

import tasks.TaskCompletionSource;

public class s_2 extends Binder {
    public s_2(TaskCompletionSource taskSource, int kind) {
    }
}
