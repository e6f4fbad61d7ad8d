// Stand-in for an ads SDK internal (message string helper): only the members the app's files call.
package app.text;

public class Messages {
    public static String concat(int capacity, String first, int firstValue, String second, int secondValue) {
        return new StringBuilder(capacity).append(first).append(firstValue).append(second).append(secondValue).toString();
    }
}
