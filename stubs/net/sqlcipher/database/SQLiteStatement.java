/*
 * Stand-in for SQLCipher's compiled statement (net.sqlcipher.database), called members only: it
 * hands each call on to Android's own SQLite statement. No encryption; see SQLiteDatabase.java.
 */
package net.sqlcipher.database;

/**
 * A compiled statement, bound and run on the Android SQLite statement that it wraps.
 */
public class SQLiteStatement {
    final android.database.sqlite.SQLiteStatement statement;

    SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void clearBindings() {
        statement.clearBindings();
    }

    public void execute() {
        statement.execute();
    }

    public void close() {
        statement.close();
    }
}
