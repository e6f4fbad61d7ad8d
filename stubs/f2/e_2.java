// Stand-in for an SDK internal (obfuscated f2.e_2): only the members the app's files call.
package f2;

public class e_2 {
}
