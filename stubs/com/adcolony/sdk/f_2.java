// Stand-in for an AdColony SDK internal (obfuscated f_2, a zone): only the members the app's files call.
package com.adcolony.sdk;

public class f_2 {
}
