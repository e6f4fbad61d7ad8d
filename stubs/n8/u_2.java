// Stand-in for a Cast SDK internal (obfuscated n8.u_2, its client): only the members the app's files call.
package n8;

public class u_2 extends t8.b_2 {
}
