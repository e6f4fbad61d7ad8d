// Stand-in for a datatransport internal (obfuscated f5.b_2, the synchronization guard): only the members the app's files call.
package f5;

public class b_2 {
    public interface a_2 {
        Object k();
    }
}
