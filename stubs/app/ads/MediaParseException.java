// Stand-in for an ExoPlayer copy inside the ads SDK (ParserException): only the members the app's files call.
package app.ads;

public class MediaParseException extends Exception {
    public MediaParseException(String message) {
        super(message);
    }
}
