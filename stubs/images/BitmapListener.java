// Stand-in for a Cast SDK internal (bitmap listener): only the members the app's files call.
package images;

import android.graphics.Bitmap;

public interface BitmapListener {
    void onBitmapLoaded(Bitmap bitmap);
}
