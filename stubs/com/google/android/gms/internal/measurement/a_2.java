// Stand-in for an Analytics measurement SDK internal (obfuscated a_2, a command number): only the members the app's files call.
package com.google.android.gms.internal.measurement;

public class a_2 {
    public int a;
}
