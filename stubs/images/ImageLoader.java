// Stand-in for a Cast SDK internal (image loader): only the members the app's files call.
package images;

import android.graphics.Bitmap;

public class ImageLoader {
    public static final common.Logger LOGGER = new common.Logger("ImageLoader");

    public void setBitmap(Bitmap bitmap, int source) {
    }
}
