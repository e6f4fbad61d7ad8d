// Stand-in for a media-router internal (obfuscated m_2, sets the volume): only the members the app's files call.
package p2;

public class m_2 implements Runnable {
    public m_2(o_2 provider, int volume) {
    }

    @Override
    public void run() {
    }
}
