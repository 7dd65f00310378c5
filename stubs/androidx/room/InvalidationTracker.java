// Stand-in for Room's InvalidationTracker: temporary triggers mark the tables that change, and after each
// transaction the observers of those tables are told.
package androidx.room;

import android.database.Cursor;
import androidx.sqlite.db.SupportSQLiteDatabase;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class InvalidationTracker {
    private static final String LOG_TABLE = "room_table_modification_log";
    private static final String[] TRIGGERS = {"INSERT", "UPDATE", "DELETE"};

    public abstract static class Observer {
        final String[] mTables;

        protected Observer(String firstTable, String... rest) {
            mTables = new String[rest.length + 1];
            mTables[0] = firstTable;
            System.arraycopy(rest, 0, mTables, 1, rest.length);
        }

        public Observer(String[] tables) {
            mTables = Arrays.copyOf(tables, tables.length);
        }

        public abstract void onInvalidated(Set<String> tables);
    }

    private final RoomDatabase mDatabase;
    private final String[] mTableNames;
    private final CopyOnWriteArrayList<Observer> mObservers = new CopyOnWriteArrayList<>();
    private volatile SupportSQLiteDatabase mDb;

    /**
     * The shadow-table and view maps are ignored here, whereas Room maps those names to their
     * underlying tables.
     */
    public InvalidationTracker(RoomDatabase database, Map<String, String> shadowTablesMap,
                               Map<String, Set<String>> viewTables, String... tableNames) {
        mDatabase = database;
        mTableNames = new String[tableNames.length];
        for (int i = 0; i < tableNames.length; i++) {
            mTableNames[i] = tableNames[i].toLowerCase(Locale.US);
        }
    }

    void internalInit(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TEMP TABLE IF NOT EXISTS " + LOG_TABLE
                + " (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
        // Triggers are made for every table at once; Room makes them only for observed tables and
        // drops them when none remain.
        for (int id = 0; id < mTableNames.length; id++) {
            db.execSQL("INSERT OR IGNORE INTO " + LOG_TABLE + " VALUES(?, 0)", new Object[]{id});
            for (String trigger : TRIGGERS) {
                db.execSQL("CREATE TEMP TRIGGER IF NOT EXISTS `room_table_modification_trigger_"
                        + mTableNames[id] + "_" + trigger + "` AFTER " + trigger + " ON `" + mTableNames[id]
                        + "` BEGIN UPDATE " + LOG_TABLE + " SET invalidated = 1 WHERE table_id = " + id
                        + " AND invalidated = 0; END");
            }
        }
        mDb = db;
    }

    public void addObserver(Observer observer) {
        // An observer naming an unknown table is kept here and never told; Room's addObserver
        // throws IllegalArgumentException for it.
        mObservers.addIfAbsent(observer);
    }

    public void removeObserver(Observer observer) {
        mObservers.remove(observer);
    }

    void refreshVersionsAsync() {
        if (mDb == null) {
            return;
        }
        // Each call queues a refresh; Room skips queuing while one is already pending.
        mDatabase.getQueryExecutor().execute(this::refreshVersions);
    }

    private void refreshVersions() {
        SupportSQLiteDatabase db = mDb;
        if (db == null || !db.isOpen()) {
            return;
        }
        Set<String> invalidated = new HashSet<>();
        db.beginTransaction();
        try {
            Cursor cursor = db.query("SELECT table_id FROM " + LOG_TABLE + " WHERE invalidated = ?", new Object[]{1});
            try {
                while (cursor.moveToNext()) {
                    invalidated.add(mTableNames[cursor.getInt(0)]);
                }
            } finally {
                cursor.close();
            }
            if (!invalidated.isEmpty()) {
                db.execSQL("UPDATE " + LOG_TABLE + " SET invalidated = ? WHERE invalidated = ?", new Object[]{0, 1});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (invalidated.isEmpty()) {
            return;
        }
        for (Observer observer : mObservers) {
            Set<String> hit = new HashSet<>();
            for (String table : observer.mTables) {
                if (invalidated.contains(table.toLowerCase(Locale.US))) {
                    hit.add(table);
                }
            }
            if (!hit.isEmpty()) {
                observer.onInvalidated(hit);
            }
        }
    }
}
