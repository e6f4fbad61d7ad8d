// Stand-in for a Cast SDK internal (cast options sender): only the members the app's files call.
package castoptions;

public class OptionsSender {
    public CastOptionsData options;
}
