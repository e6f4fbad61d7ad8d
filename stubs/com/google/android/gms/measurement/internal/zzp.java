// Stand-in for an Analytics measurement SDK internal (launch data): only the members the app's files call.
package com.google.android.gms.measurement.internal;

public class zzp {
    public String a;
}
