/*
 * Opens the entitlement database through SQLCipher's open helper, creating the dict, entitlements,
 * voices and subscriptions tables on first creation and migrating the subscriptions table on
 * upgrade. Each writable open turns on foreign-key enforcement, which the voices table's cascading
 * reference to entitlements depends on.
 */
package app.main.core.content.repo.db;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;
import net.sqlcipher.database.SQLiteOpenHelper;

public class EntitlementDatabaseHelper extends SQLiteOpenHelper {
    public EntitlementDatabaseHelper(Context context, String str, int i) {
        super(context, str, null, i);
    }

    public EntitlementDatabaseHelper(Context context, String str, int i, SQLiteDatabaseHook sQLiteDatabaseHook) {
        super(context, str, null, i, sQLiteDatabaseHook);
    }

    @Override
    public void onOpen(SQLiteDatabase sQLiteDatabase) {
        super.onOpen(sQLiteDatabase);
        if (!sQLiteDatabase.isReadOnly()) {
            sQLiteDatabase.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        // Reading the column arrays makes sure each table class is initialized.
        String[] dictColumns = DictTable.COLUMNS;
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS dict(key TEXT PRIMARY KEY NOT NULL, value TEXT);");
        String[] entitlementColumns = EntitlementTable.COLUMNS;
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS entitlements(_id INTEGER PRIMARY KEY, type INTEGER NOT NULL , subtype INTEGER NOT NULL , name TEXT NOT NULL , tokenbudget INTEGER NOT NULL , revision TEXT, expiredate INTEGER NOT NULL , skippedRevision TEXT, optionalsize INTEGER, isblocked BOOLEAN); CREATE INDEX entitlements_type_idx ON entitlements(type); CREATE INDEX entitlements_subtype_idx ON entitlements(subtype);");
        String[] voiceColumns = VoiceTable.COLUMNS;
        sQLiteDatabase.execSQL("CREATE TABLE  IF NOT EXISTS voices(fkEntitlementID INTEGER unique , thumb TEXT, imagemain TEXT, gender BOOLEAN,  FOREIGN KEY (fkEntitlementID) REFERENCES entitlements(_id) ON DELETE CASCADE ON UPDATE CASCADE ); CREATE INDEX voices_fkEntitlementID_idx ON voices(fkEntitlementID);");
        sQLiteDatabase.execSQL(SubscriptionTable.createTableSql("subscriptions"));
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        String str = "subscriptions";
        // Below version 3 the table is created fresh with subState already in its definition, so
        // returning here skips the ALTER below.
        if (i < 3) {
            sQLiteDatabase.execSQL(SubscriptionTable.createTableSql(str));
            return;
        }
        // Version 3 already has subscriptions without subState; this runs ALTER TABLE
        // subscriptions ADD subState INTEGER DEFAULT 1; so existing rows get 1. Versions 4 and
        // above change nothing.
        if (i < 4) {
            StringBuilder append = new StringBuilder().append("ALTER TABLE ").append(str);
            append.append(" ADD subState INTEGER DEFAULT ").append(1).append(';');
            sQLiteDatabase.execSQL(append.toString());
        }
    }
}
