// Stand-in for a datatransport internal (obfuscated u4.e_2, a transformer): only the members the app's files call.
package u4;

public interface e_2 {
    Object apply(Object arg);
}
