// Stand-in for an ExoPlayer copy inside the ads SDK (UnsupportedFormatException): only the members the app's files call.
package app.ads;

public class UnsupportedFormatException extends MediaParseException {
    public UnsupportedFormatException(String message) {
        super(message);
    }
}
