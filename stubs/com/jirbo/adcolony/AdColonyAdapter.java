// Stand-in for the AdColony mediation adapter (legacy AdMob adapter): only the members the app's files call.
package com.jirbo.adcolony;

public class AdColonyAdapter {
    public com.adcolony.sdk.e_2 b;
    public com.adcolony.sdk.c_2 d;
}
