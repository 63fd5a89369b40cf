/*
 * Persists menu trees in three SQLite tables, Menu, MenuItemGroup and MenuItem, and rebuilds them
 * as MenuModel objects. insertMenu writes a menu row, then each item: a group becomes a group row
 * plus member rows, and an item with a sub menu has that sub menu inserted first so its row id can
 * be stored; the result is reread through loadMenu. loadMenu and loadMenuItemGroup query rows in
 * _id order and turn them into objects with readMenuItem and readMenuItemGroup, loading sub menus
 * recursively. The nested helper builds the tables from the column arrays and rebuilds them on any
 * version change.
 */
package app.menu;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;

import app.util.DebugFlags;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.net.URISyntaxException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class MenuDatabase {

    /**
     * Maps a column name to the index returned by the first cursor asked about it, including -1
     * for a missing column; the map is never cleared, so later cursors of any table get that same
     * index.
     */
    public final HashMap<String, Integer> columnIndexCache = new HashMap<>();

    public final MenuDatabaseHelper helper;

    /**
     * Number of sub-menu levels the running insertMenu call is nested in: 0 for a top-level menu,
     * raised before each recursive call and lowered after it returns.
     */
    public int subMenuDepth;

    /**
     * Only builds the helper; SQLiteOpenHelper opens the file lazily, the first time a readable or
     * writable database is requested.
     */
    public MenuDatabase(Context context, int version) {
        this.helper = new MenuDatabaseHelper(context, version);
    }

    /**
     * Writes the model with the given database and returns it as reread by loadMenu, or null as
     * soon as any insert returns -1, which SQLiteDatabase.insert reports on failure; rows written
     * before the failure are not removed here. Because menuId is TEXT UNIQUE, inserting a menu
     * whose id already exists fails and gives null.
     */
    public final MenuModel insertMenu(SQLiteDatabase database, MenuModel model) {
        ContentValues menuCv = new ContentValues();
        menuCv.put("menuId", model.menuId);
        menuCv.put("menuDefinitionVersion", model.menuDefinitionVersion);
        menuCv.put("allowedInMivaRa", model.allowedInMivaRa);

        // Row id of the new Menu row, used as parentMenuId for every group and item below; it is
        // not the string model.menuId.
        long menuId = database.insert("Menu", null, menuCv);
        if (menuId == -1L) {
            return null;
        } else {
            List<MenuItem> itemList = model.getItems();
            Iterator itemListIterator = itemList.iterator();

            while (itemListIterator.hasNext()) {
                MenuItem itemInfo = (MenuItem) itemListIterator.next();
                // Exact class comparison, so only MenuItemGroup itself, not a subclass of it,
                // takes the group path.
                if(itemInfo.getClass().equals(MenuItemGroup.class)) {
                    MenuItemGroup groupItemInfo = (MenuItemGroup) itemInfo;
                    ContentValues groupCv = new ContentValues();
                    groupCv.put("parentMenuId", menuId);
                    groupCv.put("menuItemGroupId", groupItemInfo.menuItemGroupId);
                    // The three group URIs go to the columns readMenuItemGroup reads them from:
                    // specialUri to enabledStateTriggerUri, uri to visibleStateTriggerUri,
                    // imageUri to featureVisibilityStateTriggerUri.
                    if (groupItemInfo.specialUri != null) {
                        groupCv.put("enabledStateTriggerUri", groupItemInfo.specialUri.toString());
                    }

                    if (groupItemInfo.uri != null) {
                        groupCv.put("visibleStateTriggerUri", groupItemInfo.uri.toString());
                    }

                    if (groupItemInfo.imageUri != null) {
                        groupCv.put("featureVisibilityStateTriggerUri", groupItemInfo.imageUri.toString());
                    }

                    long groupId = database.insert("MenuItemGroup", null, groupCv);
                    if (groupId != -1L) {
                        // Members are stored as MenuItem rows under the same parent menu with
                        // subMenuId 0, so no sub menu column is written and any sub menu a member
                        // holds is not inserted.
                        Iterator groupIterator = Collections.unmodifiableList(groupItemInfo.items).iterator();

                        while (groupIterator.hasNext()) {
                            MenuItem groupMenuItem = (MenuItem) groupIterator.next();
                            if (this.insertMenuItem(database, groupMenuItem, menuId, 0L, groupId) == -1L) {
                                // Marks the group as failed so the check below returns null after
                                // the first failing member.
                                groupId = -1L;
                                break;
                            }
                        }
                    }

                    if (groupId == -1L) {
                        return null;
                    }
                    // Skips the plain-item path below, which would otherwise store the group a
                    // second time as an ordinary item.
                    continue;
                }

                // Stays 0 for items without a sub menu; insertMenuItem writes subMenuId only when
                // it is above 0.
                long subMenuId = 0L;
                if (itemInfo.getSubMenu() != null) {
                    // Depth counts sub menus above this one; at five it throws, and MenuInitTask
                    // ends the transaction.
                    int depth = this.subMenuDepth;
                    // Nesting of sub menus is limited to five levels.
                    if (depth >= 5) {
                        throw new UnsupportedOperationException("Menu database exceeds supported level of sub menus.");
                    }

                    // Worked count: the top menu runs at depth 0, its sub menu at 1, and so on; a
                    // menu at depth 5 that holds an item with a sub menu throws, so at most five
                    // nested levels get stored.
                    depth++;
                    this.subMenuDepth = depth;
                    // The sub menu is written before its item so the item row can reference the
                    // sub menu's Menu row id.
                    MenuModel subMenu = this.insertMenu(database, itemInfo.getSubMenu());
                    // Restored once the recursive call returns, so sibling items start again at
                    // this menu's depth.
                    this.subMenuDepth--;
                    if (subMenu == null) {
                        return null;
                    }

                    // databaseId comes from the loadMenu reread inside the recursive call, so it
                    // is the sub menu's row id.
                    subMenuId = subMenu.databaseId;
                }

                long menuItemId = this.insertMenuItem(database, itemInfo, menuId, subMenuId, 0L);
                if (menuItemId == -1L) {
                    return null;
                }
            }

            // Rereads the saved menu through the helper's readable database, so the result carries
            // the row id and items as readMenuItem rebuilds them, including the action_source tag
            // on each action URI.
            return this.loadMenu(menuId);
        }
    }

    /**
     * Maps one item to a MenuItem row and returns its row id or -1. Getters and columns do not
     * match by name (getColorIcon fills menuItemId, getMarkerIcon fills label); readMenuItem reads
     * these same columns back into its own builder fields, so a change here must be mirrored
     * there. subMenuId and groupId stay NULL when 0 or less.
     */
    public final long insertMenuItem(SQLiteDatabase database, MenuItem menuItem, long databaseId, long subMenuId, long groupId) {
        ContentValues menuItem2Cv = new ContentValues();
        menuItem2Cv.put("parentMenuId", databaseId);
        if (subMenuId > 0L) {
            menuItem2Cv.put("subMenuId", subMenuId);
        }

        if (groupId > 0L) {
            menuItem2Cv.put("groupId", groupId);
        }

        // menuItemId, label and iconBaseImage are NOT NULL and menuItemId is UNIQUE across all
        // menus, so a null value or a repeated id makes the insert return -1.
        menuItem2Cv.put("menuItemId", menuItem.getColorIcon());
        menuItem2Cv.put("label", menuItem.getMarkerIcon());
        menuItem2Cv.put("iconBaseImage", menuItem.getBadgeIcon());
        if (menuItem.getBadgeBackgroundColor() != null) {
            menuItem2Cv.put("iconColorImage", menuItem.getBadgeBackgroundColor());
        }

        if (menuItem.getId() != null) {
            menuItem2Cv.put("iconMarkerImage", menuItem.getId());
        }

        // getVisibleTriggerUri must not return null, since toString is called on it and actionUri
        // is NOT NULL.
        menuItem2Cv.put("actionUri", menuItem.getVisibleTriggerUri().toString());
        // Stored as an ordinal and read back by indexing MenuLevel.values(), so the enum order
        // must stay in step with rows already stored.
        menuItem2Cv.put("type", menuItem.getMenuType().ordinal());
        if (menuItem.getIconSourceUri() != null) {
            menuItem2Cv.put("enabledStateTriggerUri", menuItem.getIconSourceUri().toString());
        }

        if (menuItem.getBadgeNumberUri() != null) {
            menuItem2Cv.put("visibleStateTriggerUri", menuItem.getBadgeNumberUri().toString());
        }

        if (menuItem.getEnabledTriggerUri() != null) {
            menuItem2Cv.put("featureVisibilityStateTriggerUri", menuItem.getEnabledTriggerUri().toString());
        }

        // Booleans are stored as 1 or 0; readMenuItem treats any value above 0 as true.
        menuItem2Cv.put("hasDefaultEnabledValue", menuItem.isDefaultVisible());
        menuItem2Cv.put("defaultEnabledValue", menuItem.isAutoHide());
        menuItem2Cv.put("defaultVisible", menuItem.isSafetyLocked());
        if (menuItem.getActionUri() != null) {
            menuItem2Cv.put("badgeCountUri", menuItem.getActionUri().toString());
        }

        if (menuItem.getLabel() != null) {
            menuItem2Cv.put("badgeIconSource", menuItem.getLabel());
        }

        if (menuItem.getBaseIcon() != null) {
            menuItem2Cv.put("badgeAnimationSource", menuItem.getBaseIcon());
        }

        if (menuItem.getBadgeAnimation() != null) {
            menuItem2Cv.put("badgeBackgroundColorSource", menuItem.getBadgeAnimation());
        }

        // An explicit NULL lets readMenuItem tell a missing position apart from ordinal 0.
        if (menuItem.getHorizontalBadgePosition() != null) {
            menuItem2Cv.put("badgeHorizontalPosition", menuItem.getHorizontalBadgePosition().ordinal());
        } else {
            menuItem2Cv.putNull("badgeHorizontalPosition");
        }

        if (menuItem.getVerticalBadgePosition() != null) {
            menuItem2Cv.put("badgeVerticalPosition", menuItem.getVerticalBadgePosition().ordinal());
        } else {
            menuItem2Cv.putNull("badgeVerticalPosition");
        }

        menuItem2Cv.put("humanReadableName", menuItem.getBadgeFeatureKey());
        menuItem2Cv.put("focusable", menuItem.isBadgeEnabled());
        return database.insert("MenuItem", null, menuItem2Cv);
    }

    /**
     * Builds a MenuItem2 from the cursor's current row without moving or closing the cursor. A
     * non-NULL subMenuId triggers loadMenu for that menu, which runs its own queries, so a deep
     * tree is read with nested cursors; group membership is only recorded as groupId, never loaded
     * here.
     */
    public final MenuItem readMenuItem(Cursor cursor) throws URISyntaxException {
        MenuItem2.Builder builder = new MenuItem2.Builder();

        builder.databaseId = cursor.getLong(this.getColumnIndex(cursor, MenuItemColumns._ID));
        builder.parentId = cursor.getLong(this.getColumnIndex(cursor, "parentMenuId"));
        int subMenuIndex = this.getColumnIndex(cursor, "subMenuId");
        if (!cursor.isNull(subMenuIndex)) {
            builder.subMenuId = cursor.getLong(subMenuIndex);
            builder.subMenu = this.loadMenu(builder.subMenuId);
        }

        subMenuIndex = this.getColumnIndex(cursor, "groupId");
        if (!cursor.isNull(subMenuIndex)) {
            builder.groupId = cursor.getLong(subMenuIndex);
        }

        if (!cursor.isNull(this.getColumnIndex(cursor, "humanReadableName"))) {
            builder.description = cursor.getString(this.getColumnIndex(cursor, "humanReadableName"));
        }

        // The menuItemId value doubles as the action_source value added to the action URI below.
        String clickSource = cursor.getString(this.getColumnIndex(cursor, "menuItemId"));
        builder.menuItemId = clickSource;
        builder.label = cursor.getString(this.getColumnIndex(cursor, "label"));
        builder.iconBaseImage = cursor.getString(this.getColumnIndex(cursor, "iconBaseImage"));
        builder.iconColorImage = cursor.getString(this.getColumnIndex(cursor, "iconColorImage"));
        builder.iconMarkerImage = cursor.getString(this.getColumnIndex(cursor, "iconMarkerImage"));
        Uri actionUri = Uri.parse(cursor.getString(this.getColumnIndex(cursor, "actionUri")));
        // Tag the action with the item it came from, unless the query already names a source.
        String paramToAdd = "action_source=" + clickSource;
        // Worked example: with menuItemId search, a stored query x=1 becomes
        // x=1&action_source=search and no query becomes action_source=search; the check is a
        // substring match, so any query containing the text action_source is kept as it is.
        String existingQuery = actionUri.getEncodedQuery();
        if (existingQuery != null) {
            if (!existingQuery.contains("action_source")) {
                paramToAdd = existingQuery + '&' + paramToAdd;
            } else {
                paramToAdd = existingQuery;
            }
        }

        // The URI is rebuilt from its parts with the new query set as already encoded, so
        // clickSource goes in without escaping.
        builder.actionUri = (new Uri.Builder())
                .scheme(actionUri.getScheme())
                .authority(actionUri.getAuthority())
                .path(actionUri.getPath())
                .encodedQuery(paramToAdd)
                .fragment(actionUri.getFragment())
                .build();
        if (!cursor.isNull(this.getColumnIndex(cursor, "badgeCountUri"))) {
            builder.specialUri = Uri.parse(cursor.getString(this.getColumnIndex(cursor, "badgeCountUri")));
        }

        if (!cursor.isNull(this.getColumnIndex(cursor, "badgeIconSource"))) {
            builder.title = cursor.getString(this.getColumnIndex(cursor, "badgeIconSource"));
        }

        if (!cursor.isNull(this.getColumnIndex(cursor, "badgeAnimationSource"))) {
            builder.subtitle = cursor.getString(this.getColumnIndex(cursor, "badgeAnimationSource"));
        }

        if (!cursor.isNull(this.getColumnIndex(cursor, "badgeBackgroundColorSource"))) {
            builder.iconLabel = cursor.getString(this.getColumnIndex(cursor, "badgeBackgroundColorSource"));
        }

        // The stored ordinal indexes MenuLevel.values(); a value outside the enum throws
        // ArrayIndexOutOfBoundsException.
        builder.type = d.a.a.v.menuitem.MenuItem.MenuLevel.values()[cursor.getInt(this.getColumnIndex(cursor, "type"))];
        // The three trigger columns feed imageUri, iconBaseUri and iconSelectedUri in that order;
        // subMenuIndex is just reused to hold each column index.
        subMenuIndex = this.getColumnIndex(cursor, "enabledStateTriggerUri");
        if (!cursor.isNull(subMenuIndex)) {
            builder.imageUri = Uri.parse(cursor.getString(subMenuIndex));
        }

        subMenuIndex = this.getColumnIndex(cursor, "visibleStateTriggerUri");
        if (!cursor.isNull(subMenuIndex)) {
            builder.iconBaseUri = Uri.parse(cursor.getString(subMenuIndex));
        }

        subMenuIndex = this.getColumnIndex(cursor, "featureVisibilityStateTriggerUri");
        if (!cursor.isNull(subMenuIndex)) {
            builder.iconSelectedUri = Uri.parse(cursor.getString(subMenuIndex));
        }

        builder.visible = cursor.getInt(this.getColumnIndex(cursor, "hasDefaultEnabledValue")) > 0;
        builder.enabled = cursor.getInt(this.getColumnIndex(cursor, "defaultEnabledValue")) > 0;
        // checkable copies enabled only when visible is set and otherwise keeps the builder's
        // default; for example stored values 1 and 0 give visible true, enabled false, checkable
        // false.
        if (builder.visible) {
            builder.checkable = builder.enabled;
        }

        builder.expanded = cursor.getInt(this.getColumnIndex(cursor, "defaultVisible")) > 0;
        subMenuIndex = this.getColumnIndex(cursor, "badgeHorizontalPosition");
        if (!cursor.isNull(subMenuIndex)) {
            builder.sourceType = d.a.a.v.menuitem.MenuItem.HorizontalAlign.values()[cursor.getInt(subMenuIndex)];
        }

        subMenuIndex = this.getColumnIndex(cursor, "badgeVerticalPosition");
        if (!cursor.isNull(subMenuIndex)) {
            builder.sourceKind = d.a.a.v.menuitem.MenuItem.VerticalAlign.values()[cursor.getInt(subMenuIndex)];
        }

        // The focusable column feeds allowedInMivaRa.
        builder.allowedInMivaRa = cursor.getInt(this.getColumnIndex(cursor, "focusable")) > 0;
        return new MenuItem2(builder);
    }

    /**
     * Reads only the group row's own fields; members are added afterwards by loadMenuItemGroup. It
     * calls cursor.getColumnIndex directly and so neither reads nor fills columnIndexCache.
     */
    public final MenuItemGroup readMenuItemGroup(Cursor cursor) {
        MenuItemGroup.Builder builder = new MenuItemGroup.Builder();

        builder.databaseId = cursor.getLong(cursor.getColumnIndex(MenuItemGroupColumns._ID));
        builder.menuItemGroupId = cursor.getString(cursor.getColumnIndex("menuItemGroupId"));
        int enabledStateTriggerUriIndex = cursor.getColumnIndex("enabledStateTriggerUri");
        if (!cursor.isNull(enabledStateTriggerUriIndex)) {
            builder.specialUri = Uri.parse(cursor.getString(enabledStateTriggerUriIndex));
        }

        enabledStateTriggerUriIndex = cursor.getColumnIndex("visibleStateTriggerUri");
        if (!cursor.isNull(enabledStateTriggerUriIndex)) {
            builder.uri = Uri.parse(cursor.getString(enabledStateTriggerUriIndex));
        }

        enabledStateTriggerUriIndex = cursor.getColumnIndex("featureVisibilityStateTriggerUri");
        if (!cursor.isNull(enabledStateTriggerUriIndex)) {
            builder.imageUri = Uri.parse(cursor.getString(enabledStateTriggerUriIndex));
        }

        return new MenuItemGroup(builder);
    }

    /**
     * Returns the menu with this row id, or null when no such row exists or a group named by its
     * items is missing. Items come back in _id order; the first row of each group is replaced by
     * the whole group and later rows of that group are skipped. Example: rows A, B in group 7, C
     * in group 7, D give items A, group 7 holding B and C, then D.
     */
    public MenuModel loadMenu(long menuId) {
        SQLiteDatabase database = this.helper.getReadableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("Menu");
        String selection = "Menu._id = ?";
        String[] selectionArgs = new String[]{String.valueOf(menuId)};
        // Null columns selects all of them; the id is bound as an argument rather than placed in
        // the SQL text.
        Cursor cursor = builder.query(database, null, selection, selectionArgs, null, null, null);
        if (cursor == null) {
            return null;
        } else if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        } else {
            MenuModel.Builder menuBuilder = new MenuModel.Builder();
            menuBuilder.databaseId = cursor.getLong(cursor.getColumnIndex(MenuColumns._ID));
            menuBuilder.menuId = cursor.getString(cursor.getColumnIndex("menuId"));
            menuBuilder.menuDefinitionVersion = cursor.getLong(cursor.getColumnIndex("menuDefinitionVersion"));
            int allowedInMivaRaIndex = this.getColumnIndex(cursor, "allowedInMivaRa");
            if (!cursor.isNull(allowedInMivaRaIndex)) {
                menuBuilder.allowedInMivaRa = cursor.getString(allowedInMivaRaIndex);
            }
            // The menu is built with no items and filled below through addItem.
            MenuModel menu = new MenuModel(menuBuilder);

            cursor.close();
            builder.setTables("MenuItem");
            selection = "parentMenuId = ?";
            selectionArgs = new String[]{String.valueOf(menuId)};
            // Ordering by _id returns items in the order insertMenu wrote them.
            cursor = builder.query(database, null, selection, selectionArgs,
                    null, null, MenuItemColumns._ID);
            if (cursor != null && cursor.moveToFirst()) {
                HashSet groupIds = new HashSet();
                try {
                    while (!cursor.isAfterLast()) {
                        MenuItem item = this.readMenuItem(cursor);
                        // readMenuItem sets groupId only from a non-NULL groupId column.
                        Long groupId = ((MenuItem2) item).groupId;
                        // Items of a group are added once, as the whole group.
                        if (groupId != 0L && !groupIds.contains(groupId)) {
                            groupIds.add(groupId);
                            // Loads the group and all its members with separate queries while this
                            // cursor stays open; the row just read is not used itself, since the
                            // group reloads it among its members.
                            MenuItemGroup group = this.loadMenuItemGroup(groupId);
                            if (group == null) {
                                cursor.close();
                                return null;
                            }

                            menu.addItem(group);
                            cursor.moveToNext();
                        } else if (groupId == 0L) {
                            menu.addItem(item);
                            cursor.moveToNext();
                        } else {
                            cursor.moveToNext();
                        }
                    }
                } catch (URISyntaxException e) {
                    cursor.close();
                    this.helper.getWritableDatabase().delete("Menu", null, null);
                    this.helper.close();
                    e.printStackTrace();
                    throw new RuntimeException("Database corrupt");
                }
            }

            if (cursor != null) {
                cursor.close();
            }

            return menu;
        }
    }

    /**
     * Looks the name up in columnIndexCache first and asks the cursor only on a miss. Example:
     * once a MenuItem cursor has stored the index of label, every later call for label returns it
     * without consulting the new cursor, so a column read this way must sit at the same position
     * in every query that reads it.
     */
    public final int getColumnIndex(Cursor cursor, String columnName) {
        Integer columnIndex = this.columnIndexCache.get(columnName);
        if (columnIndex == null) {
            columnIndex = cursor.getColumnIndex(columnName);
            this.columnIndexCache.put(columnName, columnIndex);
        }

        return columnIndex;
    }

    /**
     * Returns the group with its member items in _id order, or null when the group row is missing.
     * The group cursor is closed in finally even if readMenuItemGroup throws; members go through
     * readMenuItem, so their sub menus are loaded too.
     */
    public final MenuItemGroup loadMenuItemGroup(long groupId) throws URISyntaxException {
        SQLiteDatabase database = this.helper.getReadableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("MenuItemGroup");
        String selection = "_id = ?";
        String[] selectionArgs = new String[]{String.valueOf(groupId)};
        Cursor cursor = builder.query(database, null, selection, selectionArgs,
                null, null, null);
        if (cursor == null) {
            return null;
        }
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        MenuItemGroup menuItemGroup;
        try {
            menuItemGroup = this.readMenuItemGroup(cursor);
        } finally {
            cursor.close();
        }

        builder.setTables("MenuItem");
        selection = "groupId = ?";
        selectionArgs = new String[]{String.valueOf(groupId)};
        cursor = builder.query(database, null, selection, selectionArgs,
                null, null, MenuItemColumns._ID);
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                MenuItem menuItem = this.readMenuItem(cursor);
                menuItemGroup.addMenuItem(menuItem);
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return menuItemGroup;
    }

    /**
     * Each entry is a column name followed by its SQL type and constraints; onCreate joins them
     * into the Menu table. menuId is UNIQUE, so each menu id can be stored once.
     */
    public static class MenuColumns implements BaseColumns {
        public static final String[][] columns = new String[][]{
                {_ID, "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"},
                {"menuId", "TEXT UNIQUE NOT NULL"},
                {"menuDefinitionVersion", "INTEGER NOT NULL"},
                {"allowedInMivaRa", "TEXT"}
        };

        public MenuColumns() {
        }
    }

    public static class MenuItemGroupColumns implements BaseColumns {
        /**
         * Entries named FOREIGN KEY become table constraints, since onCreate writes name then
         * definition, giving FOREIGN KEY (parentMenuId) REFERENCES Menu(_id) ON DELETE CASCADE;
         * deleting a menu then deletes its groups while foreign keys are on.
         */
        public static final String[][] columns = new String[][]{{_ID, "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"}, {"parentMenuId", "INTEGER NOT NULL"}, {"menuItemGroupId", "TEXT UNIQUE NOT NULL"}, {"enabledStateTriggerUri", "TEXT"}, {"visibleStateTriggerUri", "TEXT"}, {"featureVisibilityStateTriggerUri", "TEXT"}, {"FOREIGN KEY", "(parentMenuId) REFERENCES Menu(_id) ON DELETE CASCADE"}};
    }

    /**
     * Opens the database file navui_menu_database at the given version. TABLE_NAMES and
     * TABLE_SCHEMAS are parallel: the schema at each index belongs to the table name at the same
     * index.
     */
    public static class MenuDatabaseHelper extends SQLiteOpenHelper {
        public static final String[] TABLE_NAMES = new String[]{"Menu", "MenuItemGroup", "MenuItem"};
        public static final String[][][] TABLE_SCHEMAS = new String[][][]{MenuColumns.columns, MenuItemGroupColumns.columns, MenuItemColumns.columns};

        public MenuDatabaseHelper(Context context, int version) {
            super(context, "navui_menu_database", null, version);
        }

        @Override
        @SuppressFBWarnings("SQL_INJECTION_ANDROID")
        public void onCreate(SQLiteDatabase database) {
            // Worked example: the Menu schema yields CREATE TABLE Menu ( _id INTEGER PRIMARY KEY
            // AUTOINCREMENT NOT NULL, menuId TEXT UNIQUE NOT NULL, menuDefinitionVersion INTEGER
            // NOT NULL, allowedInMivaRa TEXT); once the last comma is cut.
            int tableNameLen = TABLE_SCHEMAS.length;

            for (int index = 0; index < tableNameLen; ++index) {
                String[][] schema = TABLE_SCHEMAS[index];
                StringBuilder sb = new StringBuilder("CREATE TABLE ").append(TABLE_NAMES[index]).append(" (");
                String[][] schemaArray = schema;
                int schemaArrayLen = schema.length;

                for (int schemaArrayIndex = 0; schemaArrayIndex < schemaArrayLen; ++schemaArrayIndex) {
                    String[] schemaEntry = schemaArray[schemaArrayIndex];
                    sb.append(' ').append(schemaEntry[0]).append(' ').append(schemaEntry[1]).append(',');
                }

                // Drop the trailing comma.
                sb.setLength(sb.length() - 1);
                sb.append(");");
                database.execSQL(sb.toString());
                if (DebugFlags.DEBUG_UI) {
                    String tableName = TABLE_NAMES[index];
                }
            }

        }

        /**
         * Any version change, up or down, drops all three tables and recreates them empty, so
         * stored menus are lost and must be inserted again.
         */
        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            boolean debugUi = DebugFlags.DEBUG_UI;
            this.dropAndRecreate(database);
        }

        /**
         * Overriding this keeps SQLiteOpenHelper's default downgrade handling, which throws, from
         * running.
         */
        @Override
        public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            boolean debugUi = DebugFlags.DEBUG_UI;
            this.dropAndRecreate(database);
        }

        /**
         * Drops the tables in TABLE_NAMES order, printing and skipping any drop that fails so the
         * others still run, then calls onCreate; its CREATE TABLE has no IF NOT EXISTS, so a table
         * that failed to drop makes onCreate throw.
         */
        public final void dropAndRecreate(SQLiteDatabase database) {
            String[] tableNames = TABLE_NAMES;
            int arrayLength = TABLE_NAMES.length;
            int arrayIndex = 0;
            String tableName;

            for (; arrayIndex < arrayLength; ++arrayIndex) {
                tableName = tableNames[arrayIndex];
                try {
                    database.execSQL("DROP TABLE IF EXISTS " + tableName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.onCreate(database);
        }

        @Override
        public void onOpen(SQLiteDatabase database) {
            super.onOpen(database);
            if (!database.isReadOnly()) {
                database.execSQL("PRAGMA foreign_keys=ON;");
            }
        }
    }

    public static class MenuItemColumns implements BaseColumns {
        /**
         * MenuItem columns as name and definition pairs. parentMenuId and subMenuId cascade, so
         * deleting a Menu row removes both its own items and items that point to it as a sub menu;
         * groupId has no ON DELETE action.
         */
        public static final String[][] columns = new String[][]{{_ID, "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"}, {"parentMenuId", "INTEGER NOT NULL"}, {"subMenuId", "INTEGER"}, {"groupId", "INTEGER"}, {"menuItemId", "TEXT UNIQUE NOT NULL"}, {"label", "TEXT NOT NULL"}, {"iconBaseImage", "TEXT NOT NULL"}, {"iconColorImage", "TEXT"}, {"iconMarkerImage", "TEXT"}, {"actionUri", "TEXT NOT NULL"}, {"type", "TEXT NOT NULL"}, {"enabledStateTriggerUri", "TEXT"}, {"visibleStateTriggerUri", "TEXT"}, {"featureVisibilityStateTriggerUri", "TEXT"}, {"hasDefaultEnabledValue", "INTEGER NOT NULL"}, {"defaultEnabledValue", "INTEGER NOT NULL"}, {"defaultVisible", "INTEGER NOT NULL"}, {"badgeCountUri", "TEXT"}, {"badgeIconSource", "TEXT"}, {"badgeHorizontalPosition", "INTEGER"}, {"badgeVerticalPosition", "INTEGER"}, {"badgeAnimationSource", "STRING"}, {"badgeBackgroundColorSource", "STRING"}, {"humanReadableName", " TEXT"}, {"focusable", "INTEGER NOT NULL"}, {"FOREIGN KEY", "(parentMenuId) REFERENCES Menu(_id) ON DELETE CASCADE"}, {"FOREIGN KEY", "(subMenuId) REFERENCES Menu(_id) ON DELETE CASCADE"}, {"FOREIGN KEY", "(groupId) REFERENCES MenuItemGroup(_id)"}};
    }
}
