/*
 * Adds insert and update-or-delete execution to a bindable compiled statement.
 */
package app.sqlite;

public interface SupportStatement extends SupportProgram {
    long executeInsert();

    int executeUpdateDelete();
}
