// Stand-in for an AdMob SDK internal (media view asset ids): only the members the app's files call.
package app.ads;

public class ViewIdRegistry {
    public static final Object MEDIA_VIEW_IDS = new IdList();
}
