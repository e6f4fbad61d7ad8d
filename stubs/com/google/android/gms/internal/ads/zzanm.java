// Stand-in for an AdMob SDK internal (video metadata): only the members the app's files call.
package com.google.android.gms.internal.ads;

public class zzanm {
    public String c;
    public String e_4;
    public String f;
    public int b;
    public int j;
    public int k;
    public float l;
}
