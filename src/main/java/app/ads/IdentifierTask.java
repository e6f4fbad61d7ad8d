/*
 * Invokes a static no-argument method by reflection once, caches its Long result for all
 * instances, and writes that value as the identifier into the signal builder.
 */
package app.ads;

import java.lang.reflect.InvocationTargetException;

public final class IdentifierTask extends ReflectionTask {
  // Computed once via reflection and shared by all instances.
  public static volatile Long cachedValue = null;
  public static final Object cacheLock = new Object();

  public IdentifierTask(TaskEnvironment context, TaskConfig bannerSize, int offset) {
    super(context, "", "", bannerSize, offset, 33);
  }

  @Override
  public final void populate() throws IllegalAccessException, InvocationTargetException {
    // Double-checked locking on the volatile cache means concurrent tasks invoke the method only
    // once.
    if (IdentifierTask.cachedValue == null) {
      synchronized (IdentifierTask.cacheLock) {
        if (IdentifierTask.cachedValue == null) {
          IdentifierTask.cachedValue = (Long)method.invoke(null);
        }
      }
    }
    // Holds the builder's lock while making it mutable and setting the field, so the two steps are
    // not split.
    synchronized (this.builder) {
      ProtoBuilder builder = this.builder;
      long value = IdentifierTask.cachedValue;
      if (builder.frozen) {
        builder.ensureMutable();
        builder.frozen = false;
      }
      SignalMessage.setIdentifier((SignalMessage)builder.message, value);
    }
  }
}
