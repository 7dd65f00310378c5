// Stand-in for androidx.sqlite's framework helper: SupportSQLite* over android.database.sqlite.
package androidx.sqlite.db.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FrameworkSQLiteOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new Helper(configuration);
    }

    private static final class Helper implements SupportSQLiteOpenHelper {
        private final SQLiteOpenHelper mDelegate;
        private final String mName;
        private Database mWrapped;

        Helper(final Configuration configuration) {
            mName = configuration.name;
            final Callback callback = configuration.callback;
            // The error handler passed here is null, so a corrupt file goes to the framework's
            // default handler and the callback is never told of it, whereas androidx.sqlite
            // installs a handler that reports corruption to the callback.
            mDelegate = new SQLiteOpenHelper(configuration.context, configuration.name, null, callback.version) {
                @Override
                public void onConfigure(SQLiteDatabase db) {
                    callback.onConfigure(wrap(db));
                }

                @Override
                public void onCreate(SQLiteDatabase db) {
                    callback.onCreate(wrap(db));
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    callback.onUpgrade(wrap(db), oldVersion, newVersion);
                }

                @Override
                public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    callback.onDowngrade(wrap(db), oldVersion, newVersion);
                }

                @Override
                public void onOpen(SQLiteDatabase db) {
                    callback.onOpen(wrap(db));
                }
            };
        }

        synchronized Database wrap(SQLiteDatabase db) {
            if (mWrapped == null || mWrapped.mDelegate != db) {
                mWrapped = new Database(db);
            }
            return mWrapped;
        }

        @Override
        public String getDatabaseName() {
            return mName;
        }

        @Override
        public SupportSQLiteDatabase getWritableDatabase() {
            return wrap(mDelegate.getWritableDatabase());
        }

        @Override
        public SupportSQLiteDatabase getReadableDatabase() {
            return wrap(mDelegate.getReadableDatabase());
        }

        @Override
        public void close() {
            mDelegate.close();
        }
    }

    private static final class Database implements SupportSQLiteDatabase {
        private static final String[] NO_ARGS = new String[0];
        final SQLiteDatabase mDelegate;

        Database(SQLiteDatabase delegate) {
            mDelegate = delegate;
        }

        @Override
        public SupportSQLiteStatement compileStatement(String sql) {
            return new Statement(mDelegate.compileStatement(sql));
        }

        @Override
        public void beginTransaction() {
            mDelegate.beginTransaction();
        }

        @Override
        public void endTransaction() {
            mDelegate.endTransaction();
        }

        @Override
        public void setTransactionSuccessful() {
            mDelegate.setTransactionSuccessful();
        }

        @Override
        public boolean inTransaction() {
            return mDelegate.inTransaction();
        }

        @Override
        public Cursor query(String query) {
            return query(query, null);
        }

        @Override
        public Cursor query(final String query, final Object[] bindArgs) {
            return query(new SupportSQLiteQuery() {
                @Override
                public String getSql() {
                    return query;
                }

                @Override
                public void bindTo(SupportSQLiteProgram statement) {
                    if (bindArgs == null) {
                        return;
                    }
                    for (int i = 0; i < bindArgs.length; i++) {
                        bindObject(statement, i + 1, bindArgs[i]);
                    }
                }

                @Override
                public int getArgCount() {
                    return bindArgs == null ? 0 : bindArgs.length;
                }
            });
        }

        @Override
        public Cursor query(final SupportSQLiteQuery supportQuery) {
            return mDelegate.rawQueryWithFactory((db, masterQuery, editTable, query) -> {
                supportQuery.bindTo(new Program(query));
                return new SQLiteCursor(masterQuery, editTable, query);
            }, supportQuery.getSql(), NO_ARGS, null);
        }

        @Override
        public void execSQL(String sql) {
            mDelegate.execSQL(sql);
        }

        @Override
        public void execSQL(String sql, Object[] bindArgs) {
            mDelegate.execSQL(sql, bindArgs);
        }

        @Override
        public boolean isOpen() {
            return mDelegate.isOpen();
        }

        @Override
        public int getVersion() {
            return mDelegate.getVersion();
        }

        @Override
        public void close() {
            mDelegate.close();
        }
    }

    /**
     * This differs from androidx.sqlite's SimpleSQLiteQuery binding, which throws
     * IllegalArgumentException for any type other than null, byte[], Float, Double, Long, Integer,
     * Short, Byte, String or Boolean. Here any other Number is bound through longValue (a
     * BigDecimal 2.9 becomes 2), and any other object is bound as its toString().
     */
    static void bindObject(SupportSQLiteProgram statement, int index, Object arg) {
        if (arg == null) {
            statement.bindNull(index);
        } else if (arg instanceof byte[]) {
            statement.bindBlob(index, (byte[]) arg);
        } else if (arg instanceof Float || arg instanceof Double) {
            statement.bindDouble(index, ((Number) arg).doubleValue());
        } else if (arg instanceof Number) {
            statement.bindLong(index, ((Number) arg).longValue());
        } else if (arg instanceof Boolean) {
            statement.bindLong(index, (Boolean) arg ? 1 : 0);
        } else {
            statement.bindString(index, arg.toString());
        }
    }

    private static class Program implements SupportSQLiteProgram {
        private final SQLiteProgram mDelegate;

        Program(SQLiteProgram delegate) {
            mDelegate = delegate;
        }

        @Override
        public void bindNull(int index) {
            mDelegate.bindNull(index);
        }

        @Override
        public void bindLong(int index, long value) {
            mDelegate.bindLong(index, value);
        }

        @Override
        public void bindDouble(int index, double value) {
            mDelegate.bindDouble(index, value);
        }

        @Override
        public void bindString(int index, String value) {
            mDelegate.bindString(index, value);
        }

        @Override
        public void bindBlob(int index, byte[] value) {
            mDelegate.bindBlob(index, value);
        }

        @Override
        public void clearBindings() {
            mDelegate.clearBindings();
        }

        @Override
        public void close() {
            mDelegate.close();
        }
    }

    private static final class Statement extends Program implements SupportSQLiteStatement {
        private final SQLiteStatement mStatement;

        Statement(SQLiteStatement statement) {
            super(statement);
            mStatement = statement;
        }

        @Override
        public void execute() {
            mStatement.execute();
        }

        @Override
        public int executeUpdateDelete() {
            return mStatement.executeUpdateDelete();
        }

        @Override
        public long executeInsert() {
            return mStatement.executeInsert();
        }
    }
}
