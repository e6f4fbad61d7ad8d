// Stand-in for an AdMob SDK internal (page content sampling): only the members the app's files call.
package app.ads;

import android.view.View;

public class ContentFetcher {
    public int maxLength;
    public int maxWords;
    public int maxTexts;
    public int minWordLength;
    public int maxDepth;
    public int minScore;
    public int sampleRate;
    public int hashCount;
    public String contentTag;
    public content.ContentQueue queue;

    public geometry.ViewPosition scanView(View view, ContentRequest request) {
        return new geometry.ViewPosition();
    }
}
