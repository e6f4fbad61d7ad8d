/*
 * Checked exception; the int is dropped, only details become the message.
 */
package app.errors;

public class AppException extends Exception  {

    public AppException(int what) {
    }

    public AppException(int what, String details) {
        super(details);
    }
}
