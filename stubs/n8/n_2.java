// Stand-in for a Cast SDK internal (obfuscated n8.n_2, a request tracker callback): only the members the app's files call.
package n8;

public interface n_2 {
    void F(long requestId, int status, Object data);

    void s(long requestId);
}
