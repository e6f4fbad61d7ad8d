package app.ads;

public interface Provider<T> extends Lazy<T> {
}
