// Stand-in for a Play services App Set ID internal (the service proxy): only the members the app's files call.
package appsetid;

import android.os.IBinder;

public class AppSetServiceProxy {
    public String descriptor;
    public IBinder remote;
}
