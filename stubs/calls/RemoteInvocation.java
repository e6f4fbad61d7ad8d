// Stand-in for a Play services internal (a remote call): only the members the app's files call.
package calls;

public interface RemoteInvocation {
    void callRemote(Object client, Object taskSource);
}
