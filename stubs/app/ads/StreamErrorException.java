// Stand-in for an ExoPlayer copy inside the ads SDK (a stream error): only the members the app's files call.
package app.ads;

import java.io.IOException;

public class StreamErrorException extends IOException {
}
