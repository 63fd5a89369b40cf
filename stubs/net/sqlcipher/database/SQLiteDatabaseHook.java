/*
 * Stand-in for SQLCipher's open hook (net.sqlcipher.database), called members only. No key is
 * applied here (see SQLiteDatabase.java), so both calls come one after the other when a
 * connection opens.
 */
package net.sqlcipher.database;

/**
 * Called around the keying of a connection: before the key is set, and after.
 */
public interface SQLiteDatabaseHook {
    void preKey(SQLiteDatabase database);

    void postKey(SQLiteDatabase database);
}
