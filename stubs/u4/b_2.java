// Stand-in for a datatransport internal (obfuscated u4.b_2, an encoding): only the members the app's files call.
package u4;

public class b_2 {
}
