// Stand-in for a Fragment as the app's bundled copy of the fragment library's FragmentStore sees it (mAdded, mWho, mChildFragmentManager, mRetainInstance are package-private in fragment 1.3.6): only the members the app's files call.
package fragmentstore;

public class Fragment {
    public boolean k;
    public String e_4;
    public FragmentHost t;
    public boolean A;

    public static class FragmentHost {
        public app.fragments.ThreeButtonBinding c;
    }
}
