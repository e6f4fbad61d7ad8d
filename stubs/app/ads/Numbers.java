// Stand-in for an ads SDK internal (number helpers): only the members the app's files call.
package app.ads;

public class Numbers {
    public static int constrain(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
