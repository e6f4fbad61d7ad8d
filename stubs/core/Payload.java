// Stand-in for a Play services internal (a payload): only the members the app's files call.
package core;

public class Payload {
}
