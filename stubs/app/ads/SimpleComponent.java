// Stand-in for an AdMob SDK internal (a component): only the members the app's files call.
package app.ads;

public class SimpleComponent {
}
