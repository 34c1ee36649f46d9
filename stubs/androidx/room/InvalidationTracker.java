// Stand-in for androidx room runtime (not served as a jar): tells observers when a write transaction changed the database.
package androidx.room;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class InvalidationTracker {
    private final RoomDatabase database;
    private final String[] tableNames;
    private final List<Observer> observers = new CopyOnWriteArrayList<>();
    private volatile SupportSQLiteDatabase db;
    private long lastChanges = -1;

    public InvalidationTracker(RoomDatabase database, Map<String, String> shadowTablesMap,
                               Map<String, Set<String>> viewTables, String... tableNames) {
        this.database = database;
        this.tableNames = tableNames;
    }

    void internalInit(SupportSQLiteDatabase db) {
        this.db = db;
        lastChanges = totalChanges(db);
    }

    public void addObserver(Observer observer) {
        // An unknown table name is accepted here and never notified; the real tracker throws
        // IllegalArgumentException.
        observers.add(observer);
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    /**
     * SQLite counts the rows every statement of this connection changed; when the count moved since the last
     * look, the tables an observer watches may have changed and it is told so.
     */
    synchronized void refreshVersions() {
        SupportSQLiteDatabase current = db;
        if (current == null || !current.isOpen()) {
            return;
        }
        long changes = totalChanges(current);
        if (changes == lastChanges) {
            return;
        }
        lastChanges = changes;
        Set<String> all = new HashSet<>(Arrays.asList(tableNames));
        for (Observer observer : observers) {
            Set<String> hit = new HashSet<>(Arrays.asList(observer.tables));
            hit.retainAll(all);
            // Any change reaches every observer here, whichever table it touched.
            if (!hit.isEmpty()) {
                observer.onInvalidated(hit);
            }
        }
    }

    private static long totalChanges(SupportSQLiteDatabase db) {
        try (Cursor cursor = db.query("SELECT total_changes()")) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    public abstract static class Observer {
        final String[] tables;

        protected Observer(String firstTable, String... rest) {
            tables = new String[rest.length + 1];
            tables[0] = firstTable;
            System.arraycopy(rest, 0, tables, 1, rest.length);
        }

        public Observer(String[] tables) {
            this.tables = tables.clone();
        }

        public abstract void onInvalidated(Set<String> tables);
    }
}
