// Stand-in for an ads SDK internal (string helper): only the members the app's files call.
package text;

public class StringConcat {
    public static String join(int capacity, String text, int value) {
        return new StringBuilder(capacity).append(text).append(value).toString();
    }
}
