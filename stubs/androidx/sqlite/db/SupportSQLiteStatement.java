// Stand-in for androidx.sqlite: a compiled statement.
package androidx.sqlite.db;

/**
 * Unlike androidx.sqlite, this stub has no simpleQueryForLong or simpleQueryForString.
 */
public interface SupportSQLiteStatement extends SupportSQLiteProgram {
    void execute();

    int executeUpdateDelete();

    long executeInsert();
}
