// Stand-in for the fragment library's FragmentManagerViewModel (package-private in fragment 1.3.6): only the members the app's files call.
package fragmentstore;

public class FragmentManagerViewModel {
    public void e(Fragment fragment) {
    }
}
