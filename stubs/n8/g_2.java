// Stand-in for a Cast SDK internal (obfuscated n8.g_2, its service proxy): only the members the app's files call.
package n8;

public class g_2 extends h9.a_2 {
}
