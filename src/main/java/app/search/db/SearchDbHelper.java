/*
 * Creates and resets the schema for searchable items and their addresses: a SearchItem table and a
 * SearchAddress table whose rows point at an item through fkSearchItemID. Any version change, up
 * or down, drops both tables and rebuilds them, so stored rows are not kept across versions.
 */
package app.search.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchDbHelper extends SQLiteOpenHelper {
    public SearchDbHelper(Context context, String databaseName, int version) {
        super(context, databaseName, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // execSQL runs a single statement per call, so each statement is passed on its own
        db.execSQL("CREATE TABLE SearchItem (_id INTEGER PRIMARY KEY,name TEXT, icon TEXT, phonenumber TEXT );");
        // The name index serves lookups on the item name; the indexes below cover the address
        // foreign key, the two flags and the coordinate pair.
        db.execSQL("CREATE INDEX SearchItem_name_idx  ON SearchItem(name);");
        // When an insert leaves them out, latitude and longitude take the fixed integer defaults
        // 90000001 and 180000001, and both flags take 0.
        db.execSQL("CREATE TABLE SearchAddress (_id INTEGER PRIMARY KEY,fkSearchItemID INTEGER, address TEXT, labelid INTEGER, latitude INTEGER not null DEFAULT 90000001, longitude INTEGER not null DEFAULT 180000001, isresolved BOOLEAN not null DEFAULT 0, ishidden BOOLEAN not null DEFAULT 0,  FOREIGN KEY (fkSearchItemID) REFERENCES SearchItem (_id) ON DELETE CASCADE ON UPDATE CASCADE );");
        db.execSQL("CREATE INDEX SearchAddress_fkSearchItemID_idx ON SearchAddress(fkSearchItemID);");
        db.execSQL("CREATE INDEX SearchAddress_isresolved_idx ON SearchAddress(isresolved);");
        db.execSQL("CREATE INDEX SearchAddress_ishidden_idx ON SearchAddress(ishidden);");
        db.execSQL("CREATE INDEX SearchAddress_latitude_longitude_idx ON SearchAddress(latitude, longitude);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // no data migration is supported
        db.execSQL("DROP TABLE IF EXISTS SearchAddress");
        db.execSQL("DROP TABLE IF EXISTS SearchItem");

        // (re)create database for the new version.
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // no data migration is supported
        db.execSQL("DROP TABLE IF EXISTS SearchAddress");
        db.execSQL("DROP TABLE IF EXISTS SearchItem");

        // (re)create database for the new version.
        onCreate(db);
    }
}
