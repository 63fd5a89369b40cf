/*
 * Maps entitlement objects to and from rows of the entitlements table. bindEntitlement picks the
 * first registered mapper that accepts the item, checks the item's class against the chosen
 * EntitlementType and fills a statement prepared from insertSql; readEntitlement reads a row back
 * into a MappingRequest, mirroring the same column-to-field pairing. The index constants are
 * positions in COLUMNS, so they serve both as 0-based cursor columns and, plus one, as statement
 * parameters.
 */
package app.main.core.content.repo.db;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import app.entitlement.model.RevisionedEntitlement;
import app.content.mapping.ItemMapper;
import app.content.mapping.MapperRegistry;
import app.content.mapping.MappingRequest;
import app.core.model.Content;
import app.core.model.ContentEntry;
import app.core.model.ContentItem;
import app.core.model.SelectableItem;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import net.sqlcipher.database.SQLiteStatement;

public final class EntitlementTable implements BaseColumns {
    public static final String[] COLUMNS = new String[]{"_id", "type", "subtype", "name", "tokenbudget", "revision", "expiredate", "skippedRevision", "optionalsize", "isblocked"};
    public static final String COLUMN_LIST = TextUtils.join(", ", COLUMNS);
    public static final List<String> COLUMN_NAMES = Arrays.asList(COLUMNS);
    /**
     * Cursors given to readEntitlement must list columns in COLUMNS order, for example a query
     * selecting COLUMN_LIST, for these indices to line up; expiredate sits at 6.
     */
    public static final int EXPIRE_INDEX = COLUMN_NAMES.indexOf("expiredate");
    public static final int ID_INDEX = COLUMN_NAMES.indexOf("_id");
    public static final int IS_BLOCKED_INDEX = COLUMN_NAMES.indexOf("isblocked");
    public static final int NAME_INDEX = COLUMN_NAMES.indexOf("name");
    public static final int OPTIONAL_SIZE_INDEX = COLUMN_NAMES.indexOf("optionalsize");
    public static final int REVISION_INDEX = COLUMN_NAMES.indexOf("revision");
    public static final int SKIPPED_REVISION_INDEX = COLUMN_NAMES.indexOf("skippedRevision");
    public static final int SUBTYPE_INDEX = COLUMN_NAMES.indexOf("subtype");
    public static final int TOKENBUDGET_INDEX = COLUMN_NAMES.indexOf("tokenbudget");
    public static final int TYPE_INDEX = COLUMN_NAMES.indexOf("type");

    /**
     * typeId is the value stored in the type column and matched again when reading; CONTENT_TYPES
     * groups the two kinds whose optionalsize column holds a number.
     */
    public enum EntitlementType {
        LICENSE(0),
        INSTALLED_CONTENT(1),
        MARKED_FOR_INSTALL_CONTENT(2),
        FEATURE_UNLOCK(3);
        
        public static final EnumSet<EntitlementType> ALL_TYPES = EnumSet.allOf(EntitlementType.class);
        public static final EnumSet<EntitlementType> CONTENT_TYPES = EnumSet.of(INSTALLED_CONTENT, MARKED_FOR_INSTALL_CONTENT);
        public final long typeId;

        private EntitlementType(long j) {
            this.typeId = j;
        }
    }

    public static void bindEntitlement(SQLiteStatement sQLiteStatement, ContentItem contentItem, EntitlementType entitlementType) {
        if (contentItem == null) {
            throw new IllegalArgumentException("Entitlement cannot be null");
        }
        // Clearing first means any parameter left unbound below, such as revision for a
        // non-Content item, is written as NULL.
        sQLiteStatement.clearBindings();
        sQLiteStatement.bindLong(ID_INDEX + 1, contentItem.getId());
        sQLiteStatement.bindLong(TYPE_INDEX + 1, entitlementType.typeId);
        int i = SUBTYPE_INDEX + 1;
        // Mappers are tried in registry order and the first accepting one decides subtype; if none
        // accepts, the loop ends and an IllegalArgumentException follows.
        for (ItemMapper itemMapper : MapperRegistry.MAPPERS) {
            if (itemMapper.accepts(contentItem)) {
                sQLiteStatement.bindLong(i, itemMapper.getTypeId());
                // Each type requires a matching class: LICENSE a SelectableItem, FEATURE_UNLOCK a
                // ContentEntry, the content types a Content; a mismatch throws before name and the
                // remaining columns are bound.
                if (entitlementType.equals(EntitlementType.LICENSE)) {
                    if (contentItem instanceof SelectableItem) {
                        sQLiteStatement.bindNull(OPTIONAL_SIZE_INDEX + 1);
                    } else {
                        throw new IllegalArgumentException("Entitlement was not of type License, even though EntitlementDBType was");
                    }
                } else if (entitlementType.equals(EntitlementType.FEATURE_UNLOCK)) {
                    if (contentItem instanceof ContentEntry) {
                        sQLiteStatement.bindNull(OPTIONAL_SIZE_INDEX + 1);
                    } else {
                        throw new IllegalArgumentException("Entitlement was not of type FeatureUnlock, even though EntitlementDBType was");
                    }
                } else if (EntitlementType.CONTENT_TYPES.contains(entitlementType)) {
                    if (contentItem instanceof Content) {
                        // Only content types store a size here; the other two types get NULL.
                        sQLiteStatement.bindLong(OPTIONAL_SIZE_INDEX + 1, ((Content) contentItem).getSize2());
                    } else {
                        throw new IllegalArgumentException("Entitlement was not of type of Content, even though EntitlementDBType was");
                    }
                } else {
                    throw new UnsupportedOperationException("Unsupported type of entitlement: " + entitlementType);
                }
                // A null or empty name aborts the bind, since the name column is NOT NULL.
                if (TextUtils.isEmpty(contentItem.getName())) {
                    throw new IllegalArgumentException("Entitlement object isn't valid - no name defined");
                }
                sQLiteStatement.bindString(NAME_INDEX + 1, contentItem.getName());
                // tokenbudget receives getLastUpdated, expiredate getSize and isblocked 1 or 0
                // from isDownloaded; readEntitlement reads these back into timestamp, ownerId and
                // enabled.
                sQLiteStatement.bindLong(TOKENBUDGET_INDEX + 1, contentItem.getLastUpdated());
                sQLiteStatement.bindLong(EXPIRE_INDEX + 1, contentItem.getSize());
                sQLiteStatement.bindLong(IS_BLOCKED_INDEX + 1, (long) (contentItem.isDownloaded() ? 1 : 0));
                if (contentItem instanceof Content) {
                    sQLiteStatement.bindString(1 + REVISION_INDEX, ((Content) contentItem).getPath());
                    // A RevisionedEntitlement stores its own skippedRevision; any other Content
                    // repeats getPath in that column too.
                    if (contentItem instanceof RevisionedEntitlement) {
                        sQLiteStatement.bindString(1 + SKIPPED_REVISION_INDEX, ((RevisionedEntitlement) contentItem).skippedRevision);
                        return;
                    } else {
                        sQLiteStatement.bindString(1 + SKIPPED_REVISION_INDEX, ((Content) contentItem).getPath());
                        return;
                    }
                } else {
                    return;
                }
            }
        }
        throw new IllegalArgumentException("Invalid entitlement class");
    }

    public static MappingRequest readEntitlement(Cursor cursor) {
        MappingRequest mappingRequest = new MappingRequest();
        // The stored type ID selects the EntitlementType; an ID matching none, for example 7,
        // throws with that number in the message.
        long j = cursor.getLong(TYPE_INDEX);
        for (EntitlementType entitlementType : EntitlementType.ALL_TYPES) {
            if (entitlementType.typeId == j) {
                // Content types carry optionalsize into the sort order; LICENSE and FEATURE_UNLOCK
                // rows skip it.
                if (EntitlementType.CONTENT_TYPES.contains(entitlementType)) {
                    mappingRequest.withSortOrder(cursor.getLong(OPTIONAL_SIZE_INDEX));
                } else if (!EntitlementType.LICENSE.equals(entitlementType)) {
                    if (!EntitlementType.FEATURE_UNLOCK.equals(entitlementType)) {
                        throw new UnsupportedOperationException("Unsupported type of entitlement: " + entitlementType);
                    }
                }
                mappingRequest.withCategoryType(cursor.getLong(SUBTYPE_INDEX));
                mappingRequest.withItemId(cursor.getLong(ID_INDEX));
                mappingRequest.title = cursor.getString(NAME_INDEX);
                mappingRequest.withTimestamp(cursor.getLong(TOKENBUDGET_INDEX));
                mappingRequest.withOwnerId(cursor.getLong(EXPIRE_INDEX));
                // Only a stored 1 counts as enabled; 0 or any other value gives false.
                mappingRequest.withEnabled(cursor.getLong(IS_BLOCKED_INDEX) == 1);
                // Null revision and skippedRevision leave url and path untouched on the new
                // request.
                if (!cursor.isNull(REVISION_INDEX)) {
                    mappingRequest.url = cursor.getString(REVISION_INDEX);
                }
                if (!cursor.isNull(SKIPPED_REVISION_INDEX)) {
                    mappingRequest.path = cursor.getString(SKIPPED_REVISION_INDEX);
                }
                return mappingRequest;
            }
        }
        throw new IllegalArgumentException("Invalid element db type passed " + j);
    }

    public static String insertSql(String str) {
        // Ten placeholders, one per column in COLUMNS order; a row with the same _id is replaced.
        return "INSERT OR REPLACE INTO " + str + "(" + COLUMN_LIST + ") VALUES (?,?,?,?,?,?,?,?,?,?);";
    }
}
