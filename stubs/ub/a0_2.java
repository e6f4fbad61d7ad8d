// Stand-in for a Crashlytics internal (obfuscated ub.a0_2, a crash report): only the members the app's files call.
package ub;

public class a0_2 {
}
