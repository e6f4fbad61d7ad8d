// Stand-in for an ExoPlayer copy inside the ads SDK (Allocator): only the members the app's files call.
package media;

public interface Allocator {
}
