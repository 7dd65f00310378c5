// Stand-in for androidx.sqlite: the database as Room uses it.
package androidx.sqlite.db;

import android.database.Cursor;
import java.io.Closeable;

/**
 * Lacks many androidx.sqlite methods, such as insert, update and delete.
 */
public interface SupportSQLiteDatabase extends Closeable {
    SupportSQLiteStatement compileStatement(String sql);

    void beginTransaction();

    void endTransaction();

    void setTransactionSuccessful();

    boolean inTransaction();

    Cursor query(String query);

    Cursor query(String query, Object[] bindArgs);

    Cursor query(SupportSQLiteQuery query);

    void execSQL(String sql);

    void execSQL(String sql, Object[] bindArgs);

    boolean isOpen();

    int getVersion();
}
