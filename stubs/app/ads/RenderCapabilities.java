// Stand-in for an ExoPlayer copy inside the ads SDK (RendererCapabilities): only the members the app's files call.
package app.ads;

public interface RenderCapabilities {
}
