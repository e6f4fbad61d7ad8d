/*
 * Binds typed values to the 1-based parameter slots of a compiled SQL program.
 */
package app.sqlite;

import java.io.Closeable;

public interface SupportProgram extends Closeable {
    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindBlob(int index, byte[] value);

    void bindNull(int index);

    void bindString(int index, String value);
}
