/*
 * Maps voice details to and from the voices table, whose rows hang off an entitlement row through
 * fkEntitlementID. bindVoice fills a statement prepared from insertSql; readVoice adds a row's
 * values to a MappingRequest that must already carry the matching entitlement's item ID.
 */
package app.main.core.content.repo.db;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import app.content.mapping.ExtraData;
import app.content.mapping.MappingRequest;
import app.voice.item.Voice2;
import app.util.Preconditions;

import java.util.Arrays;
import java.util.List;

import net.sqlcipher.database.SQLiteStatement;

public final class VoiceTable implements BaseColumns {
    public static final String[] COLUMNS = new String[]{"fkEntitlementID", "thumb", "imagemain", "gender"};
    public static final String COLUMN_LIST = TextUtils.join(", ", COLUMNS);
    public static final List<String> COLUMN_NAMES = Arrays.asList(COLUMNS);
    public static final int FK_INDEX = COLUMN_NAMES.indexOf("fkEntitlementID");
    public static final int GENDER_INDEX = COLUMN_NAMES.indexOf("gender");
    public static final int IMAGEMAIN_INDEX = COLUMN_NAMES.indexOf("imagemain");
    public static final int THUMB_INDEX = COLUMN_NAMES.indexOf("thumb");

    public static void bindVoice(SQLiteStatement sQLiteStatement, Voice2 voice2) {
        Preconditions.requireNonNullWithMessage(voice2, "Voice cannot be null");
        sQLiteStatement.clearBindings();
        sQLiteStatement.bindLong(FK_INDEX + 1, voice2.getId());
        // Without a sample URI, thumb stores NULL and readVoice then leaves extraData unset.
        if (voice2.getSampleUri() != null) {
            sQLiteStatement.bindString(THUMB_INDEX + 1, voice2.getSampleUri().toString());
        } else {
            sQLiteStatement.bindNull(THUMB_INDEX + 1);
        }
        // Stores language and country joined by an underscore, for example en and US give en_US,
        // while a locale with no country gives en_.
        sQLiteStatement.bindString(IMAGEMAIN_INDEX + 1, new StringBuilder().append(voice2.getLocale().getLanguage()).append("_").append(voice2.getLocale().getCountry()).toString());
        sQLiteStatement.bindLong(GENDER_INDEX + 1, (long) (voice2.getGender() ? 1 : 0));
    }

    public static void readVoice(MappingRequest mappingRequest, Cursor cursor) {
        Preconditions.requireNonNullWithMessage(cursor, "Cursor cannot be null");
        Preconditions.requireNonNullWithMessage(mappingRequest, "Builder cannot be null");
        long j = cursor.getLong(FK_INDEX);
        // itemId must already be set, since a null one fails on unboxing; a mismatch, for example
        // itemId 5 against key 6, throws IllegalArgumentException.
        if (mappingRequest.itemId.longValue() == j) {
            if (!cursor.isNull(THUMB_INDEX)) {
                ExtraData extraData = new ExtraData();
                extraData.value = cursor.getString(THUMB_INDEX);
                mappingRequest.extraData = extraData;
            }
            // The locale string comes back as subtitle and the gender flag as downloaded, true
            // only for 1.
            mappingRequest.subtitle = cursor.getString(IMAGEMAIN_INDEX);
            mappingRequest.downloaded = cursor.getLong(GENDER_INDEX) == 1;
            mappingRequest.description = "invalidDbPath";
            return;
        }
        throw new IllegalArgumentException("Entitlement ID:" + mappingRequest.itemId + " doesn't match foreign key: " + j);
    }

    public static String insertSql(String str) {
        // Four placeholders in COLUMNS order; the unique foreign key makes a second insert for the
        // same entitlement replace the first.
        return "INSERT OR REPLACE INTO " + str + "(" + COLUMN_LIST + ") VALUES (?,?,?,?);";
    }
}
