// Stand-in for a datatransport internal (obfuscated b5.c_2, a dropped-event record): only the members the app's files call.
package b5;

public class c_2 {
    public enum a_2 {
        INVALID_PAYLOD
    }
}
