// Stand-in for an AdMob SDK internal (a content sample): only the members the app's files call.
package app.ads;

public class ContentRequest {
    public int score;

    public ContentRequest(int maxLength, int maxWords, int maxTexts, int minWordLength, int maxDepth, int minScore, int sampleRate, int hashCount) {
    }

    public void complete() {
    }
}
