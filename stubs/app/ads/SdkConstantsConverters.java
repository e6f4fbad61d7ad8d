// Stand-in for an AdMob SDK internal (JSON converters): only the members the app's files call.
package app.ads;

public class SdkConstantsConverters {
    public static final convert.Converter converter = new convert.Converter();
}
