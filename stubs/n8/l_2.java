// Stand-in for a Cast SDK internal (obfuscated n8.l_2, a request tracker): only the members the app's files call.
package n8;

public class l_2 {
    public Object g;
}
