// Stand-in for an AdMob SDK internal (a custom render parcel): only the members the app's files call.
package com.google.android.gms.internal.ads;

public class zzccl {
}
