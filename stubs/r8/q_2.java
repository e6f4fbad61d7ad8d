// Stand-in for a Play services internal (obfuscated r8.q_2, pending task sources): only the members the app's files call.
package r8;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import tasks.TaskCompletionSource;

public class q_2 {
    public final Set<TaskCompletionSource> b = Collections.newSetFromMap(new IdentityHashMap<>());
}
