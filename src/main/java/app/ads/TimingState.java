/*
 * Holds a priority and a start time. Both volatile timestamps begin at the start time, so other
 * threads can read them.
 */
package app.ads;

public final class TimingState {
    public volatile long lastUpdate;
    public volatile long lastAccess;
    public final int priority;
    public final long startTime;

    public TimingState(int priority, long time) {
        this.priority = priority;
        this.startTime = time;
        this.lastUpdate = time;
        this.lastAccess = time;
    }
}
