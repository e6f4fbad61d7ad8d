// Stand-in for an Analytics measurement SDK internal (a binding delivered to its service): only the members the app's files call.
package app.ads;

public class LayoutBinding {
}
