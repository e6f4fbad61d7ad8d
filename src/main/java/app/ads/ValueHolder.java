/*
 * Wraps a value with ready and canceled flags and a callback set; identity depends on the value
 * alone.
 */
package app.ads;

public final class ValueHolder<T> {
    public final T value;
    public boolean ready;
    public boolean canceled;
    public collect.EventFlags callbacks;

    public ValueHolder(T value) {
        this.value = value;
        this.callbacks = new collect.EventFlags(3);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ValueHolder<?> other = (ValueHolder<?>) obj;
        // ready, canceled and callbacks are ignored. A null value throws NullPointerException here
        // and in hashCode.
        return value.equals(other.value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }
}
