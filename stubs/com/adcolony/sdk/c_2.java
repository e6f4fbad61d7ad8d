// Stand-in for an AdColony SDK internal (obfuscated c_2, an interstitial): only the members the app's files call.
package com.adcolony.sdk;

public class c_2 {
}
