/*
 * Supplies SQL text together with the code that binds its arguments to a program.
 */
package app.sqlite;

public interface SupportQuery {
    String getSql();

    void bind(SupportProgram program);
}
