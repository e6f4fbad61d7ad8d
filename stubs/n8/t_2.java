// Stand-in for a Cast SDK internal (obfuscated n8.t_2): only the members the app's files call.
package n8;

public class t_2 {
}
