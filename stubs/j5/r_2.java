// Stand-in for ExoPlayer's AnalyticsListener as the app's R8-optimised copy calls it (these callbacks lost their parameters there; 2.19.1 has no such members): only the members the app's files call.
package j5;

public interface r_2 {
    void N();

    void R();

    void S();

    class a_2 {
    }
}
