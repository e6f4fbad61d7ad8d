// Stand-in for an ad-measurement (OMID) SDK internal (an ad session): only the members the app's files call.
package app.ads;

public class AdSession {
}
