// Stand-in for a Play Core asset delivery internal (bundle key names): only the members the app's files call.
package keys;

public class BundleKeys {
    public static String forPack(String key, String packName) {
        return key + ":" + packName;
    }

    public static String forSlice(String key, String packName, String sliceId) {
        return key + ":" + packName + ":" + sliceId;
    }
}
