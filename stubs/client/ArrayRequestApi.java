// Stand-in for a Play services internal (an API taking a string array): only the members the app's files call.
package client;

public class ArrayRequestApi {
}
