// Stand-in for the fragment library's FragmentState (package-private in fragment 1.3.6): only the members the app's files call.
package fragmentstore;

public class FragmentState {
}
