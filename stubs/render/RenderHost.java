// Stand-in for an ads SDK internal (render host): only the members the app's files call.
package render;

public class RenderHost {
}
