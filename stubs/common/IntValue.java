// Stand-in for an AdMob SDK internal (an int value): only the members the app's files call.
package common;

public class IntValue {
    public final int value;

    public IntValue(int value) {
        this.value = value;
    }
}
