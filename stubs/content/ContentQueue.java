// Stand-in for an AdMob SDK internal (the content sample queue): only the members the app's files call.
package content;

import java.util.ArrayList;
import java.util.List;

public class ContentQueue {
    public final Object lock = new Object();
    public final List<Object> items = new ArrayList<>();

    public void enqueue(app.ads.ContentRequest request) {
    }
}
