// Stand-in for an AdMob SDK internal (an int option): only the members the app's files call.
package app.common;

public class IntOption {
    public final int value;

    public IntOption(int value) {
        this.value = value;
    }
}
