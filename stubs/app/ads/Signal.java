// Stand-in for an ad-measurement (OMID) SDK internal (a verification script signal): only the members the app's files call.
package app.ads;

public class Signal {
}
