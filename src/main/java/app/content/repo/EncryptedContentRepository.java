/*
 * Keeps content entitlements, their voice details and string key/value settings in a
 * SQLCipher-encrypted database. It also unlocks, closes and deletes that database. Nothing works
 * until removeSetting supplies the secret: it opens the database through the helper, falls back to
 * migrateDatabase if opening fails, sets the shared initialized flag and posts availability
 * callbacks to listeners on the main thread. The data methods get their handle from
 * getWritableDatabase2, which refuses while uninitialized. Entitlement rows carry a type column
 * that separates marked-for-install from installed content, and reads turn each row into a
 * MappingRequest that the matching mapper builds into a ContentItem.
 */
package app.content.repo;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Handler;
import android.os.Looper;

import app.content.mapping.ItemMapper;
import app.content.mapping.MapperRegistry;
import app.content.mapping.MappingException;
import app.content.mapping.MappingRequest;
import app.main.core.content.repo.db.DictTable;
import app.main.core.content.repo.db.EntitlementDatabaseHelper;
import app.main.core.content.repo.db.EntitlementTable;
import app.main.core.content.repo.db.EntitlementTable.EntitlementType;
import app.main.core.content.repo.db.VoiceTable;
import app.core.model.Content;
import app.core.model.Content.ContentType;
import app.core.model.ContentEntry;
import app.core.model.ContentItem;
import app.core.model.SelectableItem;
import app.screen.NavUtils;
import app.settings.ReportSink;
import app.util.DebugFlags;
import app.util.Preconditions;
import app.voice.item.Voice2;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;
import android.database.sqlite.SQLiteException;
import net.sqlcipher.database.SQLiteStatement;

/**
 * Encrypted, SQL backed entitlement repository
 */
public class EncryptedContentRepository implements EntitlementStore {
    /**
     * Receives the failure message from migrateDatabase as a user property before the migration
     * error is thrown.
     */
    public final ReportSink reporter;

    /**
     * The application context
     */
    public final Context context;

    /**
     * Helper opening the encrypted database
     */
    public final EntitlementDatabaseHelper dbHelper;

    /**
     * Volatile so getWritableDatabase2 can read it without the lock on its fast path; it is only
     * written under lock, in removeSetting and shutdown.
     */
    public volatile boolean initialized = false;

    /**
     * Our encryption key
     */
    public String secret;

    /**
     * Listeners informed when the store becomes available or closes
     */
    public final Set<StoreListener> listeners = new HashSet<StoreListener>();

    /**
     * Guards the listener set and the initialized/secret transitions; removeSetting and shutdown
     * re-enter it while already holding it, which Java monitors allow.
     */
    public final Object lock = new Object();

    /**
     * Handler posting to the main thread
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public EncryptedContentRepository(final Context context, final ReportSink reporter) {
        this.context = context;
        this.reporter = reporter;

        /* This call loads the native database libraries. Without it, the following
         * construction of the encrypted db helper will fail if the application did not
         * previously call this function */
        SQLiteDatabase.loadLibs(context);

        // The same file name and version 4 are used again by migrateDatabase and isReady, so all
        // three must stay in step.
        dbHelper = new EntitlementDatabaseHelper(context, "Content.db", 4);
    }

    /**
     * Called only when the first open with the secret throws; it retries through migrateDatabase
     * and, if that also fails, wraps both errors with diagnostic context.
     */
    public final void handleUpgradeFailure(final SQLiteException cause) {
        final SharedPreferences prefs = context.getSharedPreferences("com.obsatro.LocalRepository",
                Context.MODE_PRIVATE);
        // An absent preference gives an empty path, for which computeChecksum returns its fallback
        // text instead of a hash.
        String dbPath = prefs.getString("dbPath", "");
        // Hashed before the migration attempt, so the value reflects the file as it was when
        // opening failed.
        String expectedChecksum = computeChecksum(dbPath);

        try {
            migrateDatabase();
        } catch (final SQLiteException e) {
            // Compared against the checksum computed above; the message reports "matches." or
            // "does NOT match." along with the saved value and path.
            String actualChecksum = prefs.getString("latestCheckSum", "");
            final String actualChecksumStatus = actualChecksum.equals(expectedChecksum) ? "matches." : "does NOT match.";

            // The migration exception becomes the cause, while the original open failure survives
            // only as text in the message.
            throw new EntitlementStoreException("Cannot upgrade db to version 4. Data base path "
                    + dbPath + ". Saved check sum " + actualChecksum
                    + ". Check sum " + actualChecksumStatus
                    + " Initial exception:" + cause.getMessage(), e);
        }
    }

    /**
     * Returns the MD5 hash of the file's contents, or the fixed fallback text when the file cannot
     * be opened or hashed for any reason, so callers always get a non-null string.
     */
    public static String computeChecksum(final String pathToDb) {
        String result = "checksum generation failed";
        try {
            result = NavUtils.getStreamMd5Hash(new FileInputStream(pathToDb));
        } catch (final Exception e) {
            if (DebugFlags.DEBUG_EXCEPTIONS) {
                e.getMessage();
            }
        }
        return result;
    }

    /**
     * Stores a single pair in the dict table; the first parameter is bound as the entry key and
     * the second as its value.
     */
    @Override
    public void putSetting(final String value, final String key) {
        final Map<String, String> data = new HashMap<String, String>(1);
        data.put(value, key);
        if (DebugFlags.DEBUG_LOGGING) {
            final String msg = "storeStrings - " + data;
        }

        Preconditions.requireNonNull(data);
        // The map always holds exactly one entry here, so this branch always runs.
        if (!data.isEmpty()) {
            final SQLiteDatabase db = getWritableDatabase2();
            db.beginTransaction();
            try {
                // One compiled statement is reused for every entry and closed before the
                // transaction is marked successful.
                final SQLiteStatement insert = db.compileStatement(DictTable.insertSql("dict"));
                for (final Map.Entry<String, String> entry : data.entrySet()) {
                    DictTable.bindEntry(insert, entry.getKey(), entry.getValue());
                    insert.execute();
                }

                insert.close();

                db.setTransactionSuccessful();
            } catch (final SQLException e) {
                throw new EntitlementStoreException("Problem occurred while inserting key into DB!", e);
            } finally {
                db.endTransaction();
            }

        }
    }

    /**
     * Returns the value of the first dict row whose key matches, or null when no row matches.
     */
    @Override
    public String getSetting(final String key) {
        Cursor c = null;
        try {
            c = getWritableDatabase2().query(
                    "dict",
                    new String[] {"value"},
                    "key = ?",
                    new String[] {key}, null, null, null);

            if (c.moveToFirst()) {
                return c.getString(0);
            }

            return null;
        } catch (final SQLException e) {
            throw new EntitlementStoreException("Problem occurred while fetching String from db", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }

    }

    /**
     * A listener added after the store is already unlocked immediately gets an availability
     * callback, so late registrants are not left waiting; the set ignores duplicates.
     */
    @Override
    public void addListener(final StoreListener listener) {
        synchronized (lock) {
            listeners.add(listener);
            if (initialized) {
                // Callbacks are posted to the main looper, so they run later on the main thread
                // rather than inside this lock.
                mainHandler.post(new AvailabilityTask(listener));
            }
        }
    }

    @Override
    public void removeListener(final StoreListener listener) {
        synchronized (lock) {
            listeners.remove(listener);
        }
    }

    /**
     * Does not delete anything; it sets skippedRevision to NULL on every installed-content
     * entitlement row in one transaction.
     */
    @Override
    public void clearAll() {
        final SQLiteDatabase db = getWritableDatabase2();
        db.beginTransaction();
        try {
            final String[] selectionArgs = {String.valueOf(EntitlementType.INSTALLED_CONTENT.typeId)};
            final ContentValues values = new ContentValues();
            values.putNull("skippedRevision");
            db.update("entitlements", values,
                    "type = ?", selectionArgs);
            db.setTransactionSuccessful();
        } catch (final SQLException e) {
            throw new EntitlementStoreException("Problem occurred while resetting skipped versions of entitlements in DB!", e);
        } finally {
            db.endTransaction();
        }
    }



    /**
     * Fills the builder from the first voices row linked to its itemId; when no row exists the
     * builder is left unchanged.
     */
    public final void loadVoice(final MappingRequest builder) {
        Cursor c = null;
        try {
            c = getWritableDatabase2().query(
                    "voices",
                    VoiceTable.COLUMNS.clone(),
                    "fkEntitlementID = ?",
                    new String[] {String.valueOf(builder.itemId)}, null, null, null);

            if (c.moveToFirst()) {
                VoiceTable.readVoice(builder, c);
            }
        } catch (final SQLException e) {
            throw new EntitlementStoreException("Problem occurred while fetching voice from db", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }

    }

    /**
     * Non transactional call to insert into DB
     */
    private void setEntitlements(
            final SQLiteDatabase db, final List<ContentItem> entitlements,
            final EntitlementType type) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String msg = "setEntitlements - " + entitlements + " type=" + type;
        }
        final SQLiteStatement insertEntitlement =
                db.compileStatement(EntitlementTable.insertSql("entitlements"));
        final SQLiteStatement insertVoice =
                db.compileStatement(VoiceTable.insertSql("voices"));

        try {
        for (final ContentItem entitlement : entitlements) {
            EntitlementTable.bindEntitlement(insertEntitlement, entitlement, type);
            insertEntitlement.execute();
            // A voice gets both an entitlement row and a voices row, an app resource gets only the
            // entitlement row, and any other content type aborts the whole batch.
            if (entitlement instanceof Content) {
                final ContentType contentType = ((Content) entitlement).getType();
                if (ContentType.VOICE.equals(contentType)) {
                    VoiceTable.bindVoice(insertVoice, (Voice2) entitlement);
                    insertVoice.execute();
                } else if (!ContentType.APP_RESOURCE.equals(contentType)) {
                    throw new EntitlementStoreException("Unsupported Entitlement of type: " + contentType);
                }
            } else if (!(entitlement instanceof SelectableItem) && !(entitlement instanceof ContentEntry)) {
                throw new EntitlementStoreException("Unsupported type of entitlement " + entitlement.getId());
            }
        }
        } finally {
            // Both compiled statements are closed even when an unsupported item throws.
            insertEntitlement.close();
            insertVoice.close();
        }
    }

    /**
     * Deletes rows of the given type whose _id is in the list; with an empty list the id clause is
     * left out and every row of that type is deleted.
     */
    public final void removeEntitlements(final List<ContentItem> entitlements,
            final EntitlementType type) {
        final EnumSet<ContentType> subtypes = EnumSet.noneOf(ContentType.class);
        if (DebugFlags.DEBUG_LOGGING) {
            final String msg = "removeEntitlements - " + entitlements + " type=" + type + " subtypes=" + subtypes;
        }
        final StringBuilder where = new StringBuilder("type").append(" = ");
        where.append(type.typeId);

        final List<String> whereArgs = new ArrayList<String>();

        if (!entitlements.isEmpty()) {
            final StringBuilder placeholders = new StringBuilder("?");
            whereArgs.add(String.valueOf(entitlements.get(0).getId()));
            // For three items this builds "type = N AND _id IN (?,?,?)" with the three ids as
            // arguments, in list order.
            for (int i = 1, max = entitlements.size(); i < max; i++) {
                whereArgs.add(String.valueOf(entitlements.get(i).getId()));
                placeholders.append(",?");
            }

            where.append(" AND ");
            where.append("_id");
            where.append(" IN (");
            where.append(placeholders.toString());
            where.append(")");
        }

        final List<String> subtypeIds = Arrays.asList(toContentTypeIds(subtypes));

        if (!subtypeIds.isEmpty()) {
            final StringBuilder placeholders = new StringBuilder("?");

            for (int i = 1, max = subtypeIds.size(); i < max; i++) {
                placeholders.append(",?");
            }

            where.append(" AND ");
            where.append("subtype");
            where.append(" IN (");
            where.append(placeholders.toString());
            where.append(")");

            // Subtype ids are appended after the item ids, matching the order of their
            // placeholders in the clause.
            whereArgs.addAll(subtypeIds);
        }

        final SQLiteDatabase db = getWritableDatabase2();
        db.beginTransaction();
        try {

            db.delete("entitlements", where.toString(), whereArgs.toArray(new String[0]));
            db.setTransactionSuccessful();
        } catch (final SQLException e) {
            throw new EntitlementStoreException("Problem occurred while deleting entitlements from DB!", e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Closes the given cursor itself, then turns every row into a ContentItem; an empty result is
     * a fresh empty list, never null.
     */
    public final List<ContentItem> readEntitlements(final Cursor c) {
        List<MappingRequest> builders = new LinkedList<MappingRequest>();

        try {
            try {
                // All rows are read into builders first so the cursor is closed before loadVoice
                // issues further queries.
                if (c.moveToFirst()) {
                    do {
                        final MappingRequest builder = EntitlementTable.readEntitlement(c);
                        builders.add(builder);
                    } while (c.moveToNext());
                }
            } catch (final SQLException e) {
                throw new EntitlementStoreException("Problem occurred while fetching entitlement from db", e);
            } finally {
                c.close();
            }

            if (builders.isEmpty()) {
                return new LinkedList<ContentItem>();
            }
        } catch (final SQLException e) {
            throw new EntitlementStoreException("An sql exception occurred while loading builders from repo", e);
        }

        final List<ContentItem> entitlements = new LinkedList<ContentItem>();

        for (final MappingRequest builder : builders) {
            // Throws IllegalArgumentException for a missing or unknown category, and this is not
            // wrapped.
            final ItemMapper mapper = findMapper(builder);
            // Only content-category mappers need extra data: voices load their voices row, app
            // resources and maps need nothing more, and any other content type fails the whole
            // read.
            if (ItemMapper.Category2.CONTENT == mapper.getCategory()) {
                final ContentType type = findContentType((int) mapper.getInternalType());
                try {
                    if (ContentType.VOICE.equals(type)) {
                        loadVoice(builder);
                    } else if (!ContentType.APP_RESOURCE.equals(type)
                            && !ContentType.MAP.equals(type)) {
                        throw new EntitlementStoreException("Unsupported Entitlement of type: " + type);
                    }
                } catch (final SQLException e) {
                    throw new EntitlementStoreException("An sql exception occurred while getting entitlements from repo", e);
                }
            }

            try {
                final ContentItem entitlement = builder.build();
                // A builder that yields null is skipped silently, so the result can be shorter
                // than the row count.
                if (entitlement != null) {
                    entitlements.add(entitlement);
                }
            } catch (final MappingException e) {
                throw new EntitlementStoreException("Could not inflate object from local repository", e);
            }
        }

        return entitlements;
    }

    /**
     * Finds the mapper whose type id equals the category of the given builder
     */
    private static ItemMapper findMapper(final MappingRequest builder) {
        final Long categoryId = builder.categoryType;
        if (categoryId == null) {
            throw new IllegalArgumentException("Category not set");
        }
        for (final ItemMapper mapper : MapperRegistry.MAPPERS) {
            if (mapper.getTypeId() == categoryId.longValue()) {
                return mapper;
            }
        }
        throw new IllegalArgumentException("Invalid entitlement category");
    }

    /**
     * Finds the content type with the given code
     */
    private static ContentType findContentType(final int code) {
        // An unknown code throws IllegalArgumentException rather than returning null.
        for (final ContentType type : ContentType.ALL) {
            if (type.code == code) {
                return type;
            }
        }
        throw new IllegalArgumentException("Invalid type");
    }

    /**
     * Looks only among installed-content rows; returns null when the id is absent and casts the
     * first built item to Content.
     */
    @Override
    public Content getEntitlement(final long id) {
        final String where = "type = ? AND _id = ?";
        final String[] whereArgs = { String.valueOf(EntitlementType.INSTALLED_CONTENT.typeId),
                String.valueOf(id) };

        final Cursor c = getWritableDatabase2().query("entitlements", EntitlementTable.COLUMNS.clone(),
                where, whereArgs, null, null, null);

        try {
            final List<ContentItem> result = readEntitlements(c);
            return result.isEmpty() ? null : (Content) result.get(0);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * @param types null or empty means no subtype filter
     */
    public final List<ContentItem> queryEntitlements(final EntitlementType type,
            final String[] types) {
        String whereString;
        String[] whereArgs;

        // With no subtypes the query filters on type alone.
        if (types == null || types.length == 0) {

            whereString = "type = ?";
            whereArgs = new String[] { String.valueOf(type.typeId) };
        } else {
            final StringBuilder placeholders = new StringBuilder("?");
            for (int i = 1; i < types.length; i++) {
                placeholders.append(",?");
            }

            // For types {"a","b"} this produces "type = ? AND subtype IN (?,?)" with arguments
            // [typeId, "a", "b"].
            whereString = new StringBuilder("type = ? AND subtype IN (")
                .append(placeholders.toString())
                .append(")")
                .toString();

            whereArgs = new String[types.length + 1];
            whereArgs[0] = String.valueOf(type.typeId);
            System.arraycopy(types, 0, whereArgs, 1, types.length);
        }

        final SQLiteDatabase db = getWritableDatabase2();

        final Cursor c = db.query("entitlements", EntitlementTable.COLUMNS.clone(),
                whereString, whereArgs, null, null, null);

        try {
            final List<ContentItem> result = readEntitlements(c);
            return result;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Despite the name, this returns only the rows marked for install, unfiltered by subtype.
     */
    @Override
    public List<Content> getAllEntitlements() {
        final List<Content> result = new LinkedList<Content>();
        for (final ContentItem entitlement
                : queryEntitlements(EntitlementType.MARKED_FOR_INSTALL_CONTENT, null)) {
            result.add((Content) entitlement);
        }
        return result;
    }

    /**
     * Returns installed content; a null or empty set means no subtype filter, because
     * toContentTypeIds then yields an empty array.
     */
    @Override
    public List<Content> getEntitlements(final EnumSet<ContentType> types) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String msg = "getInstalledContent - " + types;
        }
        final List<Content> result = new LinkedList<Content>();
        for (final ContentItem entitlement
                : queryEntitlements(EntitlementType.INSTALLED_CONTENT, toContentTypeIds(types))) {
            result.add((Content) entitlement);
        }

        return result;
    }

    /**
     * Expands each content type into the type ids of all content-category mappers with that
     * internal code; a type with no such mapper throws IllegalArgumentException.
     */
    public static String[] toContentTypeIds(final EnumSet<ContentType> types) {
        if (types == null || types.isEmpty()) {
            return new String[0];
        }

        final List<String> typeIds = new LinkedList<String>();
        for (final ContentType contentType : types) {
            final Set<Long> ids = getTypeIdsForContentType(contentType);
            if (ids.isEmpty()) {
                throw new IllegalArgumentException("Unsupported content type");
            }

            // The ids come from a HashSet, so their order within one content type is not fixed;
            // SQL IN does not depend on it.
            for (final Long id : new LinkedList<Long>(ids)) {
                typeIds.add(String.valueOf(id));
            }
        }

        return typeIds.toArray(new String[typeIds.size()]);
    }

    private static Set<Long> getTypeIdsForContentType(final ContentType type) {
        final Set<Long> result = new HashSet<Long>();
        for (final ItemMapper mapper : MapperRegistry.MAPPERS) {
            if (ItemMapper.Category2.CONTENT == mapper.getCategory() &&
                    mapper.getInternalType() == type.code) {
                result.add(mapper.getTypeId());
            }
        }

        return result;
    }

    /**
     * Deletes the given items' rows from installed content; null or empty input throws before any
     * database access.
     */
    @Override
    public void insertEntitlements(final List<Content> entitlements) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String msg = "removeInstalledContent - " + entitlements;
        }
        if (entitlements == null || entitlements.isEmpty()) {
            throw new EntitlementStoreException("remove(): content cannot be null or empty");
        }

        final List<ContentItem> entitlementList = new ArrayList<ContentItem>();
        entitlementList.addAll(entitlements);
        removeEntitlements(entitlementList, EntitlementType.INSTALLED_CONTENT);
    }

    /**
     * Does not delete; it changes the type of matching rows to installed content, but only rows
     * whose type column currently equals 2.
     */
    @Override
    public void deleteEntitlements(final List<Content> content) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String msg = "promoteMarkedContentToInstalled - " + content;
        }
        if (content == null || content.isEmpty()) {
            throw new EntitlementStoreException("promoteToInstalled(): content cannot be null or empty");
        }

        final SQLiteDatabase db = getWritableDatabase2();
        db.beginTransaction();
        try {
            final ContentValues values = new ContentValues();
            values.put("type",
                    Long.valueOf(EntitlementType.INSTALLED_CONTENT.typeId));

            final String table = "entitlements";

            final Iterator<Content> iter = content.iterator();
            // The emptiness check above guarantees the first iter.next() succeeds, and the array
            // is sized so each remaining item fills the next slot.
            final String[] whereArgs = new String[content.size()];
            whereArgs[0] = String.valueOf(iter.next().getId());

            final StringBuilder whereIds = new StringBuilder("?");
            for (int i = 1; iter.hasNext(); i++) {
                whereArgs[i] = String.valueOf(iter.next().getId());
                whereIds.append(",?");
            }

            final String where = "type = 2 AND _id IN (" + whereIds.toString() + ")";

            db.update(table, values, where, whereArgs);
            db.setTransactionSuccessful();
        } catch (final SQLException e) {
            throw new EntitlementStoreException("Problem occurred while inserting key intoDB!", e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts the items as marked-for-install rows in one transaction via setEntitlements.
     */
    @Override
    public void saveEntitlements(final List<Content> content) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String msg = "markContentForInstall - " + content;
        }
        if (content == null || content.isEmpty()) {
            throw new EntitlementStoreException("markForInstall(): content cannot be null or empty");
        }

        final List<ContentItem> result= new ArrayList<ContentItem>();
        result.addAll(content);

        final SQLiteDatabase db = getWritableDatabase2();
        db.beginTransaction();
        try {
            setEntitlements(db, result,
                    EntitlementTable.EntitlementType.MARKED_FOR_INSTALL_CONTENT);
            db.setTransactionSuccessful();
        } catch (final SQLException e) {
            throw new EntitlementStoreException("Problem occurred while inserting key intoDB!", e);
        } catch (final IllegalArgumentException e) {
            throw new EntitlementStoreException("An exception occurred while trying to store elements into db", e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes the given items' rows from the marked-for-install list, leaving installed rows
     * untouched.
     */
    @Override
    public void updateEntitlements(final List<Content> content) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String msg = "removeContentFromMarkedForInstall - " + content;
        }
        if (content == null || content.isEmpty()) {
            throw new EntitlementStoreException("removeFromMarkedForInstall(): content cannot be null or empty");
        }
        final List<ContentItem> entitlementList = new ArrayList<ContentItem>();
        entitlementList.addAll(content);
        removeEntitlements(entitlementList,
                EntitlementTable.EntitlementType.MARKED_FOR_INSTALL_CONTENT);

    }

    /**
     * Unlocks the db for use with the given secret.
     */
    @Override
    public void removeSetting(final String secret) {
        // Calling again with the same secret is a no-op and a different secret throws, so the
        // database is only ever keyed once per open/close cycle.
        synchronized (lock) {
            if (secret == null || secret.length() == 0) {
                throw new IllegalArgumentException("Password is empty or null");
            }

            if (initialized) {
                // compare secrets
                if (!secret.equals(this.secret)) {
                    throw new EntitlementStoreException("Reinit with a different password");
                }

                return;
            }

            this.secret = secret;
            try {
                // open db, validate secret and trigger possible upgrade
                dbHelper.getWritableDatabase(secret);
            } catch (final SQLiteException e) {
                handleUpgradeFailure(e);
            }

            // Reached only if opening or migration succeeded; a failure from handleUpgradeFailure
            // propagates and leaves the store closed.
            initialized = true;

            // notify listeners that the store is available
            synchronized (lock) {
                for (final StoreListener listener : listeners) {
                    mainHandler.post(new AvailabilityTask(listener));
                }
            }

        }
    }

    /**
     * Does nothing when not unlocked; otherwise closes the helper and tells each listener via
     * onStoreError.
     */
    @Override
    public void shutdown() {
        synchronized (lock) {
            if (!initialized) {
                return;
            }

            try {
                // Touches the database before closing and swallows any error it throws, so closing
                // always proceeds.
                getWritableDatabase2().getPath();
            } catch (final Throwable t) {
                // ignored
            }

            initialized = false;
            dbHelper.close();

            // notify listeners that the store is closed
            synchronized (lock) {
                for (final StoreListener listener : listeners) {
                    mainHandler.post(new UpdateTask(listener));
                }
            }
        }
    }

    /**
     * Despite the name, this deletes the database file; it returns true when the file is absent or
     * deleted, false when deletion fails or is denied, and throws while the store is open.
     */
    @Override
    public boolean isReady() {
        synchronized (lock) {
            if (initialized) {
                throw new RuntimeException("Repository was initialized. No possibility to delete database");
            }

            final File dbPath = context.getDatabasePath("Content.db");

            try {
                if (!dbPath.exists()) {
                    return true;
                }

                return dbPath.delete();
            } catch (final SecurityException e) {
                return false;
            }
        }
    }

    /**
     * Returns the keyed database handle; outside the lock it trusts the volatile flag, and only
     * rechecks under the lock before throwing.
     */
    public final SQLiteDatabase getWritableDatabase2() {
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    // The message only says whether the secret is null, never its value.
                    throw new RuntimeException("Repository was not initialized. Secret is null = " + (secret == null));
                }
            }
        }

        if (secret == null || secret.length() == 0) {
            throw new IllegalArgumentException("Password is empty or null");
        }

        // The helper is asked for the database again on every call with the same secret.
        return dbHelper.getWritableDatabase(secret);
    }

    /**
     * Runnable for informing a listener that the database is closing
     *
     */
    public static class UpdateTask implements Runnable {
        public final StoreListener listener;

        public UpdateTask(final StoreListener listener) {
            Preconditions.requireNonNull(listener);
            this.listener = listener;
        }

        @Override
        public void run() {
            listener.onStoreError();
        }
    }

    /**
     * Runnable for informing a listener that the database is available
     *
     */
    public static class AvailabilityTask implements Runnable {
        public final StoreListener listener;

        public AvailabilityTask(final StoreListener listener) {
            Preconditions.requireNonNull(listener);
            this.listener = listener;
        }

        @Override
        public void run() {
            listener.onStoreChanged();
        }
    }

    /**
     * Hook that runs the cipher migration after keying and records its result
     */
    public static class MigrationHook implements SQLiteDatabaseHook {
        public boolean migrated;

        public int status;

        @Override
        public void preKey(final SQLiteDatabase db) {
            // nothing
        }

        @Override
        public void postKey(final SQLiteDatabase db) {
            status = Integer.valueOf(queryFirstString(db, "PRAGMA cipher_migrate"));
            migrated = status == 0;
        }
    }

    /**
     * Migrates our database to the SQLCipher 4 format
     */
    public final void migrateDatabase() {
        // open db and trigger upgrade
        final MigrationHook hook = new MigrationHook();
        // A dedicated helper is opened and always closed, so the hook only affects this one
        // migration attempt.
        final EntitlementDatabaseHelper migrationHelper = new EntitlementDatabaseHelper(context, "Content.db", 4, hook);
        try {
            migrationHelper.getWritableDatabase(secret);
        } finally {
            migrationHelper.close();
        }

        if (DebugFlags.DEBUG_UI) {
            String.format("Migration is %s. Status is %s",
                    hook.migrated ? "successful" : "failed", hook.status);
        }

        // Get the cipher version
        final String version = queryFirstString(
                dbHelper.getWritableDatabase(secret),
                "PRAGMA cipher_version");
        // Any cipher version not starting with "4" counts as failure; the hook's status is
        // reported and a SQLiteException is thrown, which handleUpgradeFailure turns into a store
        // exception.
        if (!version.startsWith("4")) {
            final String msg = new StringBuilder("Upgrading database to version 4 is failed, returned status is ")
                .append(hook.status)
                .toString();
            reporter.setUserProperty(msg);
            throw new SQLiteException(msg);
        }
    }

    /**
     * Utility method for easy retrieval of first string from cursor
     */
    public static String queryFirstString(final SQLiteDatabase db, final String pragma) {
        // Returns an empty string when no cursor comes back; otherwise it reads the first column
        // of the first row and always closes the cursor.
        final Cursor res = db.rawQuery(pragma, new String[0]);
        if (res == null) {
            return "";
        }
        try {
            res.moveToFirst();
            return res.getString(0);
        } finally {
            res.close();
        }
    }
}
