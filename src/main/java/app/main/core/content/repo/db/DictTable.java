/*
 * Describes the two-column key/value table and binds one entry into a prepared INSERT OR REPLACE
 * statement built by insertSql.
 */
package app.main.core.content.repo.db;

import android.provider.BaseColumns;
import android.text.TextUtils;

import app.content.repo.EntitlementStoreException;

import java.util.Arrays;
import java.util.List;

import net.sqlcipher.database.SQLiteStatement;

public final class DictTable implements BaseColumns {
    public static final String[] COLUMNS = new String[]{"key", "value"};
    public static final String COLUMN_LIST = TextUtils.join(", ", COLUMNS);
    public static final List<String> COLUMN_NAMES = Arrays.asList(COLUMNS);
    public static final int KEY_INDEX = COLUMN_NAMES.indexOf("key");
    public static final int VALUE_INDEX = COLUMN_NAMES.indexOf("value");

    public static void bindEntry(SQLiteStatement sQLiteStatement, String str, String str2) {
        // An empty key is rejected as well as a null one, both with EntitlementStoreException.
        if (TextUtils.isEmpty(str)) {
            throw new EntitlementStoreException("Key cannot be null");
        }
        sQLiteStatement.clearBindings();
        // Statement parameters are 1-based while the indices are 0-based positions in COLUMNS, so
        // key goes to parameter 1 and value to 2.
        sQLiteStatement.bindString(KEY_INDEX + 1, str);
        if (str2 != null) {
            sQLiteStatement.bindString(VALUE_INDEX + 1, str2);
        } else {
            sQLiteStatement.bindNull(VALUE_INDEX + 1);
        }
    }

    public static String insertSql(String str) {
        // REPLACE overwrites the row with the same primary key, so putting an existing key updates
        // its value.
        return "INSERT OR REPLACE INTO " + str + "(" + COLUMN_LIST + ") VALUES (?,?);";
    }
}
