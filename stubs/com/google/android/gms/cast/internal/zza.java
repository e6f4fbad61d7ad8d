// Stand-in for a Cast SDK internal (an application status parcel): only the members the app's files call.
package com.google.android.gms.cast.internal;

public class zza {
    public String a;
}
