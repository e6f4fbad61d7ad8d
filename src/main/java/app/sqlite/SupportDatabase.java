/*
 * Declares the database operations this package works against: queries built from SupportQuery
 * objects, optionally cancellable, raw queries, transactions, SQL execution with bind arguments,
 * compiled statements, and version, locale and attached-database access. The database is closed
 * through Closeable.
 */
package app.sqlite;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

public interface SupportDatabase extends Closeable {
    boolean isWriteAheadLoggingEnabled();

    Cursor queryWithCancellation(SupportQuery query, CancellationSignal cancellationSignal);

    void beginTransaction();

    void execSQL(String sql, Object[] bindArgs);

    void endTransaction();

    Cursor rawQuery(String query);

    void setTransactionSuccessful();

    boolean isOpen();

    void yieldIfContended();

    List<Pair<String, String>> getAttachedDbs();

    void setVersion(int version);

    void setLocale(String obj);

    String getPath();

    boolean isDbLockedByCurrentThread();

    SupportStatement compileStatement(String sql);

    Cursor query(SupportQuery query);
}
