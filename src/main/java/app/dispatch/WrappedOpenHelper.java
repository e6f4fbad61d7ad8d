/*
 * Forwards the database name and the write-ahead-logging setting to a wrapped open helper, which
 * a() also exposes. BindArgs holds only a statement's SQL and argument list, and neither nested
 * abstract type adds behaviour.
 */
package app.dispatch;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Objects;

public abstract class WrappedOpenHelper implements SupportSQLiteOpenHelper, t2.m_2 {

    /**
     * Must be set before getDatabaseName or setWriteAheadLoggingEnabled is called, because both
     * dereference it directly.
     */
    public SupportSQLiteOpenHelper delegate;

    public NullDatabase listener;

    @Override
    public SupportSQLiteOpenHelper a() {
        return delegate;
    }

    // Always ends with a NullPointerException
    @Override
    public SupportSQLiteDatabase getWritableDatabase() {
        // A null listener fails here, before the throw below is reached.
        Objects.requireNonNull(listener);
        throw null;
    }

    @Override
    public String getDatabaseName() {
        return delegate.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        delegate.setWriteAheadLoggingEnabled(enabled);
    }

    // Always ends with a NullPointerException
    @Override
    public void close()  {
        throw null;
    }

    public abstract static class NullDatabase implements SupportSQLiteDatabase {
    }

    public abstract static class BindArgs implements SupportSQLiteStatement {


        public String sql;
        public ArrayList<Object> bindArgs;
    }
}
