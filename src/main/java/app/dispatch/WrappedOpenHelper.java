package app.dispatch;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Name, write-ahead logging and a() all go to `delegate`, which must be set first or these calls
 * throw.
 */
public final class WrappedOpenHelper implements w2.c_2, t2.m_2 {

    public w2.c_2 delegate;

    public NullDatabase listener;

    @Override
    public w2.c_2 a() {
        return delegate;
    }

    // Always ends with a NullPointerException
    @Override
    public w2.b_2 a0() {
        // With no listener this throws first; otherwise "throw null" throws, so no database is
        // ever returned.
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

    public static final class NullDatabase implements w2.b_2 {
    }

    /**
     * Holds the SQL text and its bind values; no behaviour of its own.
     */
    public static class BindArgs implements w2.f_2 {

        public String sql;
        public ArrayList<Object> bindArgs;
    }
}
