// Stand-in for an SDK internal (obfuscated f2.d_2): only the members the app's files call.
package f2;

public class d_2 {
}
