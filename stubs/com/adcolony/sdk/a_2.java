// Stand-in for an AdColony SDK internal (obfuscated a_2, the SDK entry): only the members the app's files call.
package com.adcolony.sdk;

public class a_2 {
    public static boolean k(Object adView, Object listener) {
        return false;
    }
}
