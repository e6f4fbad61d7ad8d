// Stand-in for an AdMob SDK internal (a reflective signal task): only the members the app's files call.
package app.ads;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ReflectionTask {
    public Method method;
    public final ProtoBuilder builder = new ProtoBuilder(null);

    public ReflectionTask(TaskEnvironment environment, String className, String methodName, TaskConfig config, int offset, int signal) {
    }

    public abstract void populate() throws IllegalAccessException, InvocationTargetException;
}
