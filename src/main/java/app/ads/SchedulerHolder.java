/*
 * Holds one static Scheduler, built with argument 6, shared process-wide.
 */
package app.ads;

import app.concurrent.Scheduler;

public final class SchedulerHolder {
  public static final Scheduler SCHEDULER = new Scheduler(6);
}
