// Stand-in for an AdColony SDK internal (obfuscated e_2, a banner view): only the members the app's files call.
package com.adcolony.sdk;

public class e_2 {
    public Object i;
}
