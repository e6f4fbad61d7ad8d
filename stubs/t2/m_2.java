// Stand-in for Room's DelegatingOpenHelper (package-private in room-runtime 2.4.2): only the members the app's files call.
package t2;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public interface m_2 {
    SupportSQLiteOpenHelper a();
}
